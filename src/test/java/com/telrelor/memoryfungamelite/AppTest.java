package com.telrelor.memoryfungamelite;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.telrelor.framework.SplashScreen;
import com.telrelor.tools.MusicEffect;
import com.telrelor.tools.SoundEffect;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as a launcher does, from StartActivity through the splash screen, and follows the
 * activities it opens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected ActivityController<MenuActivity> menuController;
	protected MenuActivity menu;

	/** A device knows the music's media info; Robolectric is told it (a long track, played looped). */
	@Before
	public void mediaAsOnADevice() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
	}

	protected MenuActivity launch() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		Intent splashIntent = shadowOf(start).getNextStartedActivity();
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, splashIntent).setup().get();
		idle(2000);
		menuController = Robolectric.buildActivity(MenuActivity.class,
				shadowOf(splash).getNextStartedActivity()).setup();
		menu = menuController.get();
		idle(0);
		return menu;
	}

	protected static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
	}

	protected void tap(int id) {
		tap(menu.findViewById(id));
	}

	protected static void tap(View view) {
		view.performClick();
		idle(0);
	}

	@SuppressWarnings("unchecked")
	protected <T extends Fragment> T fragment(int id) {
		return (T) menu.getSupportFragmentManager().findFragmentById(id);
	}

	/** A view of one screen: several screens use the same ids (home, root, replay, ...). */
	protected View view(int fragmentId, int viewId) {
		return fragment(fragmentId).getView().findViewById(viewId);
	}

	/** The drawable resource an ImageView shows. */
	protected static int imageOf(View imageView) {
		return shadowOf(((ImageView) imageView).getDrawable()).getCreatedFromResId();
	}

	protected boolean shown(int fragmentId) {
		return !fragment(fragmentId).isHidden();
	}

	protected Intent nextStarted() {
		return shadowOf(menu).getNextStartedActivity();
	}

	/**
	 * What the shared SoundEffect has played of a raw sound, once its queue has run and a load it
	 * started has completed, as a device completes it.
	 */
	protected List<ShadowSoundPool.Playback> played(int rawId) throws Exception {
		idleSoundThread();
		try {
			shadowOf(soundPool()).notifyResourceLoaded(rawId, true);
		} catch (IllegalArgumentException neverLoaded) {
			// nothing asked for this sound
		}
		return shadowOf(soundPool()).getResourcePlaybacks(rawId);
	}

	/** Forgets what was played, once a load that a request of this sound started has completed. */
	protected void clearPlayed(int rawId) throws Exception {
		played(rawId);
		shadowOf(soundPool()).clearPlayed();
	}

	private void idleSoundThread() throws Exception {
		HandlerThread thread = (HandlerThread) field(SoundEffect.class, "thread").get(menu.sound);
		shadowOf(thread.getLooper()).idle();
	}

	private SoundPool soundPool() throws Exception {
		return (SoundPool) field(SoundEffect.class, "pool").get(menu.sound);
	}

	protected static MediaPlayer musicPlayer() throws Exception {
		return (MediaPlayer) field(MusicEffect.class, "player").get(App.music);
	}

	protected static Field field(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}
}
