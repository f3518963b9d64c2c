package com.telrelor.tools;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

/**
 * Plays short raw sounds through a SoundPool on a thread of its own. A sound is loaded on its
 * first request and played when the load completes; later requests play it at once. The volume
 * is shared by every instance, and 0 is silent.
 */
public class SoundEffect {

	private static float volume = 1f;

	private final Context context;
	private final HandlerThread thread = new HandlerThread("SoundEffect");
	private final Handler handler;
	private SoundPool pool;
	/** raw resource id to SoundPool sound id */
	private final SparseIntArray sounds = new SparseIntArray();
	/** sound ids that are waiting for their load to complete before they play */
	private final SparseBooleanArray pending = new SparseBooleanArray();

	public SoundEffect(Context context) {
		this.context = context.getApplicationContext();
		thread.start();
		handler = new Handler(thread.getLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Made on this thread, so its load callbacks come here too.
				pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
				pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
					@Override
					public void onLoadComplete(SoundPool soundPool, int soundId, int status) {
						if (pending.get(soundId)) {
							pending.delete(soundId);
							if (status == 0) {
								play(soundId);
							}
						}
					}
				});
			}
		});
	}

	public static void setVolume(float volume) {
		SoundEffect.volume = volume;
	}

	public void playSound(final int rawId) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				int soundId = sounds.get(rawId);
				if (soundId == 0) {
					soundId = pool.load(context, rawId, 1);
					sounds.put(rawId, soundId);
					pending.put(soundId, true);
				} else {
					play(soundId);
				}
			}
		});
	}

	private void play(int soundId) {
		pool.play(soundId, volume, volume, 1, 0, 1f);
	}

	/**
	 * Releases the pool and ends the thread once what is queued has run.
	 */
	public void resetThread() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				pool.release();
			}
		});
		thread.quitSafely();
	}
}
