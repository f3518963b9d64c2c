/*
 * Checks pausing, resuming, replaying and quitting a level, the score screen and its star
 * animation, and what the back key does on each screen, using the GameScreens helpers. Each test
 * launches the game and reaches a screen by tapping. Time-based effects are checked by idling or
 * by waiting in real time.
 */
package com.telrelor.memorygame.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.telrelor.memoryfungamelite.App;
import com.telrelor.memoryfungamelite.R;
import com.telrelor.promotion.PromotionActivity;

import org.junit.Test;

/** Pausing and quitting a game, the score screen and the back key. */
public class PauseScoreBackTest extends GameScreens {

	/**
	 * Score screen star views in order; star(i) reads the drawable that star i shows.
	 */
	private static final int[] STARS = { R.id.star1, R.id.star2, R.id.star3 };
	/**
	 * The five firework views on the score screen; assertFireworks expects them all to have the
	 * same visibility.
	 */
	private static final int[] FIREWORKS = { R.id.joker, R.id.joker2, R.id.joker3, R.id.joker4, R.id.joker5 };

	private int star(int i) {
		return imageOf(view(R.id.scoreFragment, STARS[i]));
	}

	private void assertFireworks(int visibility) {
		for (int id : FIREWORKS) {
			assertEquals(visibility, view(R.id.scoreFragment, id).getVisibility());
		}
	}

	@Test
	public void pauseResumesTheSameBoardReplayStartsAfreshAndHomeAsksFirst() throws Exception {
		launch();
		openLevel(R.id.imageButton1, R.id.level1Bg);
		match(pairs().get(0));
		GameCard card = cards().get(0);
		clearPlayed(App.BUTTON_EFFECT);

		tap(R.id.pauseButton);
		assertTrue(shown(R.id.pauseFragment));
		assertFalse(shown(R.id.gameFragment));
		assertEquals(1, played(App.BUTTON_EFFECT).size());
		int time = timer().getTimerCounter();
		// The condition never holds, so this just waits the full 1.5 seconds; a paused timer must
		// not change during that time.
		waitUntil(1500, () -> false);
		assertEquals(time, timer().getTimerCounter());

		tap(view(R.id.pauseFragment, R.id.resume));
		assertTrue(shown(R.id.gameFragment));
		assertFalse(shown(R.id.pauseFragment));
		// Resuming keeps the same card objects, and with them the board and the score.
		assertSame(card, cards().get(0));
		assertEquals("1600", text(R.id.gameFragment, R.id.score));
		waitUntil(1500, () -> false);
		assertTrue(timer().getTimerCounter() < time);

		tap(R.id.pauseButton);
		tap(view(R.id.pauseFragment, R.id.replay));
		assertTrue(shown(R.id.gameFragment));
		// Replay deals new cards and sets the score back to 0.
		assertNotSame(card, cards().get(0));
		assertEquals("0", text(R.id.gameFragment, R.id.score));
		// back at the level's 70 seconds, less a tick the real-time timer may have made since
		assertTrue(timer().getTimerCounter() >= 69);

		tap(R.id.pauseButton);
		tap(view(R.id.pauseFragment, R.id.home));
		assertTrue(shown(R.id.quitFragment));
		assertFalse(shown(R.id.pauseFragment));
		// Home from the pause screen asks on the quit screen first; resume returns to the game,
		// which is still active.
		tap(view(R.id.quitFragment, R.id.resume));
		assertTrue(shown(R.id.gameFragment));
		assertTrue(((GameFragment) fragment(R.id.gameFragment)).isGameActive());
		assertFalse(shown(R.id.quitFragment));

		tap(R.id.pauseButton);
		tap(view(R.id.pauseFragment, R.id.home));
		tap(view(R.id.quitFragment, R.id.home));
		assertTrue(shown(R.id.menuFragment));
		assertFalse(shown(R.id.quitFragment));
		assertFalse(shown(R.id.gameFragment));
	}

	@Test
	public void theScoreScreenCelebratesANewBestAndLeadsOnByNextReplayOrHome() throws Exception {
		launch();
		openLevel(R.id.imageButton1, R.id.level1Bg);
		playToTheEnd();
		assertTrue(shown(R.id.scoreFragment));
		assertEquals("9600", text(R.id.scoreFragment, R.id.scoreText));
		assertEquals(R.drawable.level_star, star(2));
		// 9600 is a new best for level 1, so the third star and every firework are shown.
		assertFireworks(View.VISIBLE);

		tap(view(R.id.scoreFragment, R.id.next));
		assertFalse(shown(R.id.scoreFragment));
		assertFireworks(View.INVISIBLE);
		assertTrue(shown(R.id.gameFragment));
		assertEquals(10, cards().size());
		// Level 2 has no saved score yet, so its high score view is hidden; once it is played, the
		// replay shows the saved best.
		assertEquals(View.INVISIBLE, view(R.id.gameFragment, R.id.highScore).getVisibility());
		playToTheEnd();

		tap(view(R.id.scoreFragment, R.id.replay));
		assertTrue(shown(R.id.gameFragment));
		assertEquals(10, cards().size());
		assertEquals(View.VISIBLE, view(R.id.gameFragment, R.id.highScore).getVisibility());
		assertEquals(String.valueOf(prefs().getInt("0LEVEL2", 0)), text(R.id.gameFragment, R.id.highScore));
		playToTheEnd();
		assertFireworks(View.INVISIBLE);

		tap(view(R.id.scoreFragment, R.id.home));
		assertTrue(shown(R.id.menuFragment));
		assertFalse(shown(R.id.scoreFragment));
	}

	@Test
	public void nextAfterTheLastLiteLevelWrapsToTheFirst() throws Exception {
		launch();
		prefs().edit().putBoolean("3LEVEL4LOCK", false).commit();
		// Level 4 of category 3 deals 16 cards; next after it goes back to level index 0, which
		// deals 8.
		openLevel(R.id.imageButton4, R.id.level4Bg);
		assertEquals(16, cards().size());
		playToTheEnd();
		tap(view(R.id.scoreFragment, R.id.next));
		assertEquals(8, cards().size());
		assertEquals(0, ((LevelFragment) fragment(R.id.levelFragment)).getLevelIndex());
	}

	@Test
	public void starsAppearOneAfterAnotherEachWithItsSound() throws Exception {
		launch();
		ScoreFragment score = fragment(R.id.scoreFragment);
		int[] before = new int[4];
		for (int stars = 0; stars <= 3; stars++) {
			for (int i = 0; i < 4; i++) {
				// Sound counts are taken before each setStar, so only the plays it causes are
				// compared.
				before[i] = played(App.STAR_EFFECT_SOUNDS[i]).size();
			}
			score.setStar(stars);
			// The first star shows at once; the rest appear during the next two seconds.
			assertEquals(stars > 0 ? R.drawable.level_star : R.drawable.level_transparent_star, star(0));
			assertEquals(R.drawable.level_transparent_star, star(1));
			idle(2000);
			for (int i = 0; i < 3; i++) {
				assertEquals(i < stars ? R.drawable.level_star : R.drawable.level_transparent_star, star(i));
				assertEquals(i < stars ? 1 : 0, played(App.STAR_EFFECT_SOUNDS[i]).size() - before[i]);
			}
			// The fourth star sound plays only for three stars.
			assertEquals(stars == 3 ? 1 : 0, played(App.STAR_EFFECT_SOUNDS[3]).size() - before[3]);
		}
	}

	@Test
	public void theBackKeyWalksUpOneScreenAtATime() throws Exception {
		launch();
		openLevel(R.id.imageButton1, R.id.level1Bg);
		menu.onBackPressed();
		idle(0);
		assertTrue(shown(R.id.pauseFragment));
		assertFalse(shown(R.id.gameFragment));
		menu.onBackPressed();
		idle(0);
		assertTrue(shown(R.id.quitFragment));
		assertFalse(shown(R.id.pauseFragment));
		menu.onBackPressed();
		idle(0);
		assertTrue(shown(R.id.menuFragment));
		assertFalse(shown(R.id.quitFragment));

		// Each route of taps opens the screen at the same index in screens; back from any of them
		// returns to the menu.
		int[][] ways = { { R.id.settingsButton }, { R.id.playButton }, { R.id.playButton, R.id.imageButton2 },
				{ R.id.settingsButton, R.id.infoButton } };
		int[] screens = { R.id.settingsFragment, R.id.categoryFragment, R.id.levelFragment, R.id.aboutFragment };
		for (int i = 0; i < ways.length; i++) {
			for (int button : ways[i]) {
				tap(button);
			}
			assertTrue(shown(screens[i]));
			menu.onBackPressed();
			idle(0);
			assertFalse(shown(screens[i]));
			assertTrue(shown(R.id.menuFragment));
		}

		openLevel(R.id.imageButton1, R.id.level1Bg);
		playToTheEnd();
		menu.onBackPressed();
		idle(0);
		assertFalse(shown(R.id.scoreFragment));
		assertTrue(shown(R.id.menuFragment));

		menu.onBackPressed();
		// Back on the menu starts PromotionActivity and finishes the menu activity.
		Intent promotion = nextStarted();
		assertEquals(PromotionActivity.class.getName(), promotion.getComponent().getClassName());
		assertTrue(menu.isFinishing());
	}
}
