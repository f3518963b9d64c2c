/*
 * Each test starts the app through launch() and then taps or sets views directly. It checks the
 * fragments shown, the values saved in the MEMORY_GAME preferences, the MusicEffect volume and the
 * volumes the shared SoundEffect played. Preferences outlive a destroyed menu, so two tests
 * destroy it and launch again to check what is read back on start. Bar positions map to volumes on
 * a log curve.
 */
package com.telrelor.memoryfungamelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.HandlerThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telrelor.tools.CloudMover;
import com.telrelor.tools.FrameSequenceAnimationForMS;
import com.telrelor.tools.SoundEffect;

import org.junit.Test;

import java.util.List;

import org.robolectric.shadows.ShadowSoundPool;

/** The main menu, the settings and the about screen, with their sound. */
public class MenuSettingsTest extends AppTest {

	private SharedPreferences prefs() {
		return menu.getSharedPreferences("MEMORY_GAME", Context.MODE_PRIVATE);
	}

	/**
	 * Volume of the latest playback of a sound, after the sound thread has drained and its load
	 * completed; it throws an index error if the sound was never played.
	 */
	private float lastVolume(int rawId) throws Exception {
		List<ShadowSoundPool.Playback> playbacks = played(rawId);
		return playbacks.get(playbacks.size() - 1).leftVolume;
	}

	@Test
	public void menuAnimatesLeavesAndCloudsAndPlaysMusicWhileVisible() throws Exception {
		launch();
		int[] leaves = { R.id.leftTopLeaf, R.id.rightTopLeaf, R.id.leftBottomLeaf, R.id.rightBottomLeaf };
		int[] frames = new int[4];
		for (int i = 0; i < 4; i++) {
			frames[i] = imageOf(menu.findViewById(leaves[i]));
		}
		View cloud = menu.findViewById(R.id.cloud1);
		int x = ((AbsoluteLayout.LayoutParams) cloud.getLayoutParams()).x;
		idle(1700);
		for (int i = 0; i < 4; i++) {
			assertNotEquals(frames[i], imageOf(menu.findViewById(leaves[i])));
		}
		// At one pixel per 100 ms, 1700 ms moves the cloud about 17 pixels, so 10 leaves room for
		// timing slack.
		assertTrue(((AbsoluteLayout.LayoutParams) cloud.getLayoutParams()).x >= x + 10);
		((CloudMover) field(MenuActivity.class, "cloudMover").get(menu)).resume();
		x = ((AbsoluteLayout.LayoutParams) cloud.getLayoutParams()).x;
		idle(1000);
		// one pixel every 100 ms, as before the resume
		int moved = ((AbsoluteLayout.LayoutParams) cloud.getLayoutParams()).x - x;
		// Ten steps in 1000 ms; one either way allows for where the idle window cuts a period.
		assertTrue("moved " + moved, moved >= 9 && moved <= 11);

		ImageView joker = new ImageView(menu);
		((ViewGroup) menu.findViewById(android.R.id.content)).addView(joker);
		// A one-shot frame sequence on a throwaway view at 100 ms per frame; once every frame and
		// 300 ms more have passed, it must rest on its base image.
		FrameSequenceAnimationForMS once = new FrameSequenceAnimationForMS(joker, App.ANIMATION_STAR, 100);
		once.setBaseImg(R.drawable.star);
		once.start();
		idle(100 * App.ANIMATION_STAR.length + 300);
		assertEquals(R.drawable.star, imageOf(joker));
		assertTrue(musicPlayer().isPlaying());

		// Music pauses when the activity stops and plays again when it restarts.
		menuController.pause().stop();
		assertFalse(musicPlayer().isPlaying());
		menuController.restart().resume();
		assertTrue(musicPlayer().isPlaying());

		// The thread is read before destroy because the assertions below require destroy to end
		// it; join waits up to two seconds for it to exit.
		HandlerThread soundThread = (HandlerThread) field(SoundEffect.class, "thread").get(menu.sound);
		menuController.pause().stop().destroy();
		soundThread.join(2000);
		assertFalse(soundThread.isAlive());
		assertFalse(musicPlayer().isPlaying());
	}

	@Test
	public void effectsButtonSwitchesEffectsOffAndBackOnAfterARestart() throws Exception {
		launch();
		tap(R.id.settingsButton);
		assertTrue(shown(R.id.settingsFragment));
		View fxBar = menu.findViewById(R.id.fxBar);

		tap(R.id.fxButton);
		assertEquals(R.drawable.menu_fxoff_button_animation, imageOf(menu.findViewById(R.id.fxButton)));
		assertEquals(View.INVISIBLE, fxBar.getVisibility());
		// Switching effects off saves volume 0 but keeps bar position 95, which switching them on
		// later restores.
		assertEquals(0f, prefs().getFloat("fx", -1), 0);
		assertEquals(95, prefs().getInt("fxPercentage", -1));
		tap(R.id.settingsButton);
		// Tapping settings again plays the button sound, now at volume 0.
		assertEquals(0f, lastVolume(App.BUTTON_EFFECT), 0);

		menuController.pause().stop().destroy();
		launch();
		tap(R.id.settingsButton);
		assertEquals(R.drawable.menu_fxoff_button_animation, imageOf(menu.findViewById(R.id.fxButton)));
		fxBar = menu.findViewById(R.id.fxBar);
		tap(R.id.fxButton);
		assertEquals(R.drawable.menu_fxon_button_animation, imageOf(menu.findViewById(R.id.fxButton)));
		assertEquals(View.VISIBLE, fxBar.getVisibility());
		// Position 95 gives 1 - ln 5 / ln 100, about 0.65.
		float volume = (float) (1 - Math.log(100 - 95) / Math.log(100));
		assertEquals(volume, prefs().getFloat("fx", -1), 1e-6);
		assertEquals(95, prefs().getInt("fxPercentage", -1));
		tap(R.id.settingsButton);
		assertEquals(volume, lastVolume(App.BUTTON_EFFECT), 1e-6);
	}

	@Test
	public void barPositionsMapToVolumeOnALogCurve() throws Exception {
		launch();
		tap(R.id.settingsButton);
		SeekBar fxBar = (SeekBar) menu.findViewById(R.id.fxBar);
		// Worked points: 0 gives 1 - ln100/ln100 = 0, 90 gives 1 - ln10/ln100 = 0.5, and 99 gives
		// 1 - ln1/ln100 = 1.
		int[] positions = { 0, 90, 99 };
		float[] volumes = { 0f, 0.5f, 1f };
		for (int i = 0; i < positions.length; i++) {
			fxBar.setProgress(positions[i]);
			assertEquals(volumes[i], prefs().getFloat("fx", -1), 1e-6);
			assertEquals(positions[i], prefs().getInt("fxPercentage", -1));
			tap(R.id.settingsButton);
			assertEquals(volumes[i], lastVolume(App.BUTTON_EFFECT), 1e-6);
		}

		((SeekBar) menu.findViewById(R.id.musicBar)).setProgress(90);
		// The music bar sets MusicEffect's volume, its player's volume and its stored position
		// together.
		assertEquals(0.5f, App.music.getVolume(), 1e-6);
		assertEquals(0.5f, shadowOf(musicPlayer()).getLeftVolume(), 1e-6);
		assertEquals(90, App.music.getPercentage());
	}

	@Test
	public void mutedMusicStaysMutedWhenTheAppStartsAgain() throws Exception {
		launch();
		tap(R.id.settingsButton);
		tap(R.id.musicButton);
		assertEquals(0f, App.music.getVolume(), 0);
		assertEquals(0f, shadowOf(musicPlayer()).getLeftVolume(), 0);
		assertEquals(0f, prefs().getFloat("music", -1), 0);
		assertEquals(View.INVISIBLE, menu.findViewById(R.id.musicBar).getVisibility());

		menuController.pause().stop().destroy();
		launch();
		assertEquals(0f, App.music.getVolume(), 0);
		tap(R.id.settingsButton);
		assertEquals(R.drawable.menu_musicoff_button_animation, imageOf(menu.findViewById(R.id.musicButton)));
		assertEquals(View.INVISIBLE, menu.findViewById(R.id.musicBar).getVisibility());

		tap(R.id.musicButton);
		assertEquals(R.drawable.menu_musicon_button_animation, imageOf(menu.findViewById(R.id.musicButton)));
		// Turning music back on derives the volume from the kept bar position, so it must come out
		// above the muted 0.
		float volume = (float) (1 - Math.log(100 - App.music.getPercentage()) / Math.log(100));
		assertTrue(volume > 0);
		assertEquals(volume, App.music.getVolume(), 1e-6);
		assertEquals(volume, prefs().getFloat("music", -1), 1e-6);
	}

	@Test
	public void settingsCloseOnTheBackgroundAndInfoOpensAbout() throws Exception {
		launch();
		tap(R.id.settingsButton);
		// Tapping the settings fragment's root view, outside its buttons, closes it.
		tap(fragment(R.id.settingsFragment).getView());
		assertFalse(shown(R.id.settingsFragment));
		assertTrue(shown(R.id.menuFragment));

		tap(R.id.settingsButton);
		tap(R.id.infoButton);
		assertFalse(shown(R.id.settingsFragment));
		assertFalse(shown(R.id.menuFragment));
		assertTrue(shown(R.id.aboutFragment));
	}

	@Test
	public void aboutReturnsToTheMenuByHomeOrATapAnywhere() throws Exception {
		launch();
		// Pass 0 leaves by the home button, pass 1 by the about screen's root view.
		for (int way = 0; way < 2; way++) {
			tap(R.id.settingsButton);
			tap(R.id.infoButton);
			TextView text = (TextView) view(R.id.aboutFragment, R.id.textView1);
			assertEquals(menu.getString(R.string.about_text), text.getText().toString());
			// Clears earlier button sounds so that exactly one playback, from leaving, is counted.
			clearPlayed(App.BUTTON_EFFECT);
			tap(way == 0 ? view(R.id.aboutFragment, R.id.home) : fragment(R.id.aboutFragment).getView());
			assertFalse(shown(R.id.aboutFragment));
			assertTrue(shown(R.id.menuFragment));
			assertEquals(1, played(App.BUTTON_EFFECT).size());
		}
	}
}
