package com.telrelor.tools;

import android.content.Context;
import android.media.MediaPlayer;

import com.telrelor.memoryfungamelite.App;

/**
 * Loops one raw sound as background music. The volume starts from the "music" value that the
 * settings save in the MEMORY_GAME preferences, and the music bar's position is kept with it.
 */
public class MusicEffect {

	private final MediaPlayer player;
	private float volume;
	private int percentage;

	public MusicEffect(Context context, int rawId) {
		player = MediaPlayer.create(context, rawId);
		player.setLooping(true);
		setVolume(context.getSharedPreferences(App.PREFS_NAME, Context.MODE_PRIVATE)
				.getFloat("music", 1f));
		// the bar position that gives this volume (volume = 1 - ln(100 - p) / ln(100))
		percentage = (int) Math.round(100 - Math.pow(100, 1 - volume));
	}

	public void play() {
		if (!player.isPlaying()) {
			player.start();
		}
	}

	public void stop() {
		if (player.isPlaying()) {
			player.pause();
		}
	}

	public void setVolume(float volume) {
		this.volume = volume;
		player.setVolume(volume, volume);
	}

	public float getVolume() {
		return volume;
	}

	public void setPercentage(int percentage) {
		this.percentage = percentage;
	}

	public int getPercentage() {
		return percentage;
	}
}
