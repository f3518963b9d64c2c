/*
 * Drives the memory game's menus, category and level screens and gameplay through the shared
 * GameScreens helpers, and checks the game's helper classes directly. The screen tests all start
 * from launch() and tap their way forward. Some write level preferences first, because what the
 * screens show comes from keys named by category index, "LEVEL" and level number. Gameplay tests
 * tap cards, then idle or wait so the flips, match checks and the real-time timer can run before
 * the assertions read the screen. The last tests exercise GameStatics, RandomUniqueNumber,
 * LevelFragment's save methods and GameTimer without playing a level.
 */
package com.telrelor.memorygame.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrelor.memoryfungamelite.App;
import com.telrelor.memoryfungamelite.GameStatics;
import com.telrelor.memoryfungamelite.R;
import com.telrelor.tools.GameTimer;
import com.telrelor.tools.RandomUniqueNumber;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Categories, levels and playing a level, tapped through from the main menu. */
public class GameTest extends GameScreens {

	/**
	 * Gives the drawable id an ImageView shows inside the given fragment, so tiles and stars can
	 * be compared with R.drawable constants.
	 */
	private int image(int fragmentId, int viewId) {
		return imageOf(view(fragmentId, viewId));
	}

	/** Waits until the real-time game timer has shown this text. */
	private static void waitForTimer(TextView timer, String text) throws Exception {
		// The timer ticks on its own thread in real time, so this polls for up to five seconds;
		// the assert after it makes a timeout fail and show the text that was there instead.
		waitUntil(5000, () -> timer.getText().toString().equals(text));
		assertEquals(text, timer.getText().toString());
	}

	@Test
	public void categoriesShowTheUnlockedCountAndGoBackHome() throws Exception {
		launch();
		// Category keys are zero-based, so unlocking levels 1 and 2 of category 1 changes the
		// second tile to "2/15", while the others keep their one open level.
		prefs().edit().putBoolean("1LEVEL1LOCK", false).putBoolean("1LEVEL2LOCK", false).commit();
		tap(R.id.playButton);
		assertTrue(shown(R.id.categoryFragment));
		assertFalse(shown(R.id.menuFragment));
		assertEquals("1/15", text(R.id.categoryFragment, R.id.textView1));
		assertEquals("2/15", text(R.id.categoryFragment, R.id.textView2));
		assertEquals("1/15", text(R.id.categoryFragment, R.id.textView3));
		assertEquals("1/15", text(R.id.categoryFragment, R.id.textView4));

		// The back sound is cleared before the tap so that exactly one play can be counted
		// afterwards.
		clearPlayed(App.BUTTON_EFFECT);
		tap(R.id.imageButton5);
		assertTrue(shown(R.id.menuFragment));
		assertFalse(shown(R.id.categoryFragment));
		assertEquals(1, played(App.BUTTON_EFFECT).size());

		tap(R.id.playButton);
		// A tap on the category screen's background also leads back to the menu.
		tap(fragment(R.id.categoryFragment).getView());
		assertTrue(shown(R.id.menuFragment));
		assertFalse(shown(R.id.categoryFragment));

		tap(R.id.playButton);
		tap(R.id.imageButton3);
		assertTrue(shown(R.id.levelFragment));
		assertFalse(shown(R.id.categoryFragment));
		// The third tile opens category index 2.
		assertEquals(2, ((LevelFragment) fragment(R.id.levelFragment)).getCategory());
	}

	@Test
	public void levelTilesShowProgressLocksAndTheLiteLimit() throws Exception {
		launch();
		// The 6200 total checked below is the two saved scores, 5000 + 1200, added together.
		prefs().edit().putInt("0LEVEL1", 5000).putInt("0LEVELSTAR1", 3).putBoolean("0LEVEL1LOCK", false)
				.putInt("0LEVEL2", 1200).putInt("0LEVELSTAR2", 1).putBoolean("0LEVEL2LOCK", false).commit();
		tap(R.id.playButton);
		tap(R.id.imageButton1);
		assertEquals("Total Score :6200", text(R.id.levelFragment, R.id.overallScore));
		assertEquals(R.drawable.star, image(R.id.levelFragment, R.id.level1_3));
		assertEquals(R.drawable.star, image(R.id.levelFragment, R.id.level2_1));
		assertEquals(R.drawable.level_transparent_star, image(R.id.levelFragment, R.id.level2_2));
		assertEquals("2", text(R.id.levelFragment, R.id.levelNo2));
		// Level 2 is unlocked, so it gets the animated open background and a visible number; level
		// 3 is locked and hides its number.
		assertEquals(R.drawable.level_button_bg_animation, image(R.id.levelFragment, R.id.level2Bg));
		assertEquals(R.drawable.level_button_animation, image(R.id.levelFragment, R.id.level3Bg));
		assertEquals(View.INVISIBLE, view(R.id.levelFragment, R.id.levelNo3).getVisibility());
		// Level 5 is beyond the lite limit, so it has its own background, and a tap on it only
		// shows a toast.
		assertEquals(R.drawable.level_lite_button_animation, image(R.id.levelFragment, R.id.level5Bg));
		assertEquals(View.INVISIBLE, view(R.id.levelFragment, R.id.levelNo5).getVisibility());

		tap(R.id.level3Bg);
		assertTrue(shown(R.id.levelFragment));
		assertFalse(shown(R.id.gameFragment));

		tap(R.id.level5Bg);
		assertEquals(menu.getString(R.string.unavailable_in_lite), ShadowToast.getTextOfLatestToast());
		assertTrue(shown(R.id.levelFragment));
		assertFalse(shown(R.id.gameFragment));

		tap(R.id.level2Bg);
		assertTrue(shown(R.id.gameFragment));
		assertFalse(shown(R.id.levelFragment));
		// Level 2 deals 10 cards, while level 1 deals 8 (four pairs).
		assertEquals(10, cards().size());
	}

	@Test
	public void aLevelPlayedThroughItsBonusRoundIsSavedAndUnlocksTheNext() throws Exception {
		launch();
		openLevel(R.id.imageButton1, R.id.level1Bg);
		assertTrue(shown(R.id.gameFragment));
		List<GameCard[]> pairs = pairs();
		// The scores in this test fit 2000 per matched pair less 200 per opened card: one pair
		// gives 2000 - 400 = 1600, four pairs 8000 - 1600 = 6400, and with the two bonus pairs
		// 12000 - 2400 = 9600.
		assertEquals(4, pairs.size());
		GameCard[] first = pairs.get(0);
		assertEquals(R.drawable.l_closed, face(first[0]));

		tap(first[0]);
		assertTrue(first[0].getAnimation() instanceof Flip3DAnimation);
		idle(100);
		assertEquals(first[0].getCard().getCardImg(), face(first[0]));
		tap(first[1]);
		idle(100);
		assertEquals(first[0].getCard().getCardImg(), face(first[1]));
		assertEquals(1, played(first[0].getSound()).size());
		// After the second card's flip, the matched pair is hidden once this delay has passed.
		idle(1400);
		assertEquals(View.INVISIBLE, first[0].getChildAt(0).getVisibility());
		assertEquals(View.INVISIBLE, first[1].getChildAt(0).getVisibility());
		// Level 1 starts with 70 seconds, so after a short wait the clock reads 01:0x.
		assertEquals("1600", text(R.id.gameFragment, R.id.score));
		assertTrue(text(R.id.gameFragment, R.id.timer).matches("01:0\\d"));

		match(pairs.get(1));
		match(pairs.get(2));
		tap(pairs.get(3)[0]);
		idle(200);
		ImageView intro = (ImageView) view(R.id.animationFragment, R.id.joker);
		// Opening the last card of the last pair brings up the bonus intro at once.
		pairs.get(3)[1].performClick();
		assertEquals(View.VISIBLE, intro.getVisibility());
		assertEquals(R.drawable.bonus_level_text, imageOf(intro));
		idle(1000);
		assertEquals("6400", text(R.id.gameFragment, R.id.score));
		List<GameCard> bonus = cards();
		assertEquals(4, bonus.size());
		assertEquals(bonus.get(0).getCard().getCardImg(), face(bonus.get(0)));
		// The bonus cards show their faces at first and are face down again 2600 ms later.
		idle(2600);
		assertEquals(R.drawable.l_closed, face(bonus.get(0)));

		for (GameCard[] pair : pairs()) {
			match(pair);
		}
		assertTrue(shown(R.id.scoreFragment));
		assertFalse(shown(R.id.gameFragment));
		// The bonus round ends the level: 9600 earns three stars, becomes the saved best score and
		// unlocks level 2.
		assertEquals("9600", text(R.id.scoreFragment, R.id.scoreText));
		idle(2000);
		assertEquals(R.drawable.level_star, image(R.id.scoreFragment, R.id.star3));
		assertEquals(9600, prefs().getInt("0LEVEL1", 0));
		assertEquals(3, prefs().getInt("0LEVELSTAR1", 0));
		assertFalse(prefs().getBoolean("0LEVEL2LOCK", true));
	}

	@Test
	public void aMissTurnsBackAfterASecondAndAnOpenCardTurnsBackWhenTappedAgain() throws Exception {
		launch();
		openLevel(R.id.imageButton1, R.id.level1Bg);
		List<GameCard[]> pairs = pairs();
		match(pairs.get(0));
		GameCard a = pairs.get(1)[0];
		GameCard b = pairs.get(2)[0];
		tap(a);
		idle(200);
		tap(b);
		idle(200);
		assertEquals(b.getCard().getCardImg(), face(b));
		// While two mismatched cards are open, a third tap is ignored and that card stays closed.
		tap(pairs.get(1)[1]);
		assertEquals(R.drawable.l_closed, face(pairs.get(1)[1]));
		// The mismatch turns back within about a second, and its two extra opens cost 400: 1600
		// becomes 1200.
		idle(900);
		assertEquals(R.drawable.l_closed, face(a));
		assertEquals(R.drawable.l_closed, face(b));
		assertEquals("1200", text(R.id.gameFragment, R.id.score));

		tap(a);
		idle(200);
		assertEquals(a.getCard().getCardImg(), face(a));
		// Tapping an open card again closes it.
		tap(a);
		idle(200);
		assertEquals(R.drawable.l_closed, face(a));
	}

	@Test
	public void whenTheTimeRunsOutTheScoreScreenOpensWithNoStarsAndNothingSaved() throws Exception {
		launch();
		openLevel(R.id.imageButton1, R.id.level1Bg);
		match(pairs().get(0));
		// The index is kept so the card in the same place can be found on the replayed board.
		int open = cards().indexOf(pairs().get(1)[0]);
		tap(cards().get(open));
		// Moves the countdown to two seconds left so the time runs out within the test.
		timer().setStartTimerPosition(2);
		TextView timer = (TextView) view(R.id.gameFragment, R.id.timer);
		waitForTimer(timer, "00:01");
		// The last ten seconds are shown in the warning colour.
		assertEquals(menu.getResources().getColor(R.color.last10secondsColor), timer.getCurrentTextColor());
		waitUntil(3000, () -> shown(R.id.scoreFragment));
		assertTrue(shown(R.id.scoreFragment));
		assertFalse(shown(R.id.gameFragment));
		// One pair and one extra opened card: 2000 - 3 × 200 = 1400.
		assertEquals("1400", text(R.id.scoreFragment, R.id.scoreText));
		idle(2000);
		assertEquals(R.drawable.level_transparent_star, image(R.id.scoreFragment, R.id.star1));
		assertEquals(0, prefs().getInt("0LEVEL1", 0));
		// A run that ran out of time saves no score and leaves the next level locked.
		assertTrue(prefs().getBoolean("0LEVEL2LOCK", true));

		// the card left open on the old board is forgotten: the first tap on the new one opens
		tap(view(R.id.scoreFragment, R.id.replay));
		GameCard first = cards().get(open);
		tap(first);
		idle(1500);
		assertEquals(first.getCard().getCardImg(), face(first));
	}

	@Test
	public void jokersHalveTheScoreAddTimeAndMultiplyThePoints() throws Exception {
		launch();
		// Level 3 has to be unlocked to open it; it deals the star and bomb jokers, and level 2
		// deals the clock.
		prefs().edit().putBoolean("0LEVEL2LOCK", false).putBoolean("0LEVEL3LOCK", false).commit();
		openLevel(R.id.imageButton1, R.id.level3Bg);
		assertEquals(View.VISIBLE, view(R.id.animationFragment, R.id.jokerInfo).getVisibility());
		assertEquals(menu.getString(R.string.joker_bomb_desc), text(R.id.animationFragment, R.id.jokerText));
		// pair(-1) asks for a pair with no joker on it.
		match(pair(-1));
		assertEquals("1600", text(R.id.gameFragment, R.id.score));
		match(pair(GameCard.STAR));
		// the star pair, found in the first ten seconds, adds twice the score it found
		assertEquals("6000", text(R.id.gameFragment, R.id.score));
		match(pair(GameCard.BOMB));
		// The bomb pair first scores like a plain pair and then halves the total: (6000 + 1600) /
		// 2 = 3800.
		assertEquals("3800", text(R.id.gameFragment, R.id.score));

		menu.onBackPressed();
		tap(view(R.id.pauseFragment, R.id.home));
		tap(view(R.id.quitFragment, R.id.home));
		openLevel(R.id.imageButton1, R.id.level2Bg);
		assertEquals(menu.getString(R.string.joker_clock_desc), text(R.id.animationFragment, R.id.jokerText));
		GameCard[] clock = pair(GameCard.CLOCK);
		tap(clock[0]);
		idle(200);
		int before = timer().getTimerCounter();
		clock[1].performClick();
		// The clock pair adds ten seconds to the timer at once.
		assertEquals(before + 10, timer().getTimerCounter());
	}

	@Test
	public void scoreAndStarRules() {
		// Tested directly on a 4×4 board, without any screen.
		GameStatics statics = new GameStatics(4, 4);
		for (int i = 0; i < 6; i++) {
			statics.increaseOpenedCard();
		}
		statics.increaseMatchedCard();
		statics.increaseMatchedCard();
		// Six opens and two pairs: 2 × 2000 - 6 × 200 = 2800, and no stars before the board is
		// done.
		assertEquals(2800, statics.getScore());
		assertEquals(0, statics.getStar());
		statics.setBonusPoint(2);
		// A bonus factor of 2 adds twice the current score: 2800 + 5600.
		assertEquals(2800 + 5600, statics.getScore());
		statics.setBomb();
		// setWidthHeight starts a new board, so the score goes back to 0.
		assertEquals(8400 / 2, statics.getScore());

		statics.setWidthHeight(4, 4);
		assertEquals(0, statics.getScore());
		// A previous game score is carried into the total.
		statics.setPREVIOUS_GAME_SCORE(1001);
		statics.increaseOpenedCard();
		assertEquals(1001, statics.getScore());
		statics.setBomb();
		// Halving rounds down: 1001 becomes 500.
		assertEquals(500, statics.getScore());

		// For the eight pairs of a 4×4 board, 20 opens earn three stars, 26 two and 27 one.
		int[] opens = { 20, 26, 27 };
		int[] stars = { 3, 2, 1 };
		for (int i = 0; i < opens.length; i++) {
			statics.setWidthHeight(4, 4);
			for (int open = 0; open < opens[i]; open++) {
				statics.increaseOpenedCard();
			}
			for (int pair = 0; pair < 8; pair++) {
				statics.increaseMatchedCard();
			}
			assertEquals(stars[i], statics.getStar());
		}
		// A previous game star count set here is what getStar then returns.
		statics.setPREVIOUS_GAME_STAR(2);
		assertEquals(2, statics.getStar());
	}

	@Test
	public void uniqueNumbersAreDrawnOnceEachRound() {
		// Draws come from 3 up to, but not including, 8; five draws give each number once, and
		// after reset() they can all be drawn again.
		RandomUniqueNumber numbers = new RandomUniqueNumber(3, 8);
		for (int round = 0; round < 2; round++) {
			Set<Integer> drawn = new HashSet<>();
			for (int i = 0; i < 5; i++) {
				drawn.add(numbers.getUniqueNumber());
			}
			assertEquals(Set.of(3, 4, 5, 6, 7), drawn);
			numbers.reset();
		}
	}

	@Test
	public void savedLevelsKeepTheirBestScoreAndStars() {
		launch();
		LevelFragment levels = fragment(R.id.levelFragment);
		// The arguments are category, level, stars and score. A lower score and a higher star
		// count do not replace the saved best of 5000 and 3 stars, and saving also unlocks the
		// level.
		levels.setScore(2, 4, 2, 5000);
		levels.setScore(2, 4, 3, 4000);
		levels.setScore(2, 4, 1, 4500);
		assertEquals(5000, levels.getScore(2, 4));
		assertEquals(3, prefs().getInt("2LEVELSTAR4", 0));
		assertFalse(prefs().getBoolean("2LEVEL4LOCK", true));
		// Level 16 is past the end of the category, so it wraps to unlocking level 1.
		levels.setUnLocked(2, 16);
		assertFalse(prefs().getBoolean("2LEVEL1LOCK", true));
		levels.setUnLocked(2, 15);
		assertFalse(prefs().getBoolean("2LEVEL15LOCK", true));
		levels.setScore(2, 15, 1, 700);
		tap(R.id.playButton);
		// Levels 1, 4 and 15 of category 2 are now open.
		assertEquals("3/15", text(R.id.categoryFragment, R.id.textView3));
		tap(R.id.imageButton3);
		// 5000 from level 4 plus 700 from level 15.
		assertEquals("Total Score :5700", text(R.id.levelFragment, R.id.overallScore));
	}

	@Test
	public void theTimerCountsDownInMinutesAndSecondsTurnsRedForTheLastTenAndStopsWhenKilled() throws Exception {
		launch();
		long threads = timerThreads();
		TextView text = new TextView(menu);
		GameTimer timer = new GameTimer(text);
		timer.setFrequencyType(GameTimer.DESCENDING);
		// 75 seconds reads 01:15, so after one tick it shows 01:14 in the normal colour.
		timer.setLimit(75, null);
		timer.startTimer();
		waitForTimer(text, "01:14");
		assertEquals(menu.getResources().getColor(R.color.ScoreTextColor), text.getCurrentTextColor());
		// Restarting with 11 seconds reaches 00:10, which is inside the last ten seconds.
		timer.setLimit(11, null);
		timer.startTimer();
		waitForTimer(text, "00:10");
		assertEquals(menu.getResources().getColor(R.color.last10secondsColor), text.getCurrentTextColor());
		timer.kill();

		// A timer with no frequency type or limit set counts up from zero.
		GameTimer up = new GameTimer(text);
		up.startTimer();
		waitForTimer(text, "00:01");
		assertEquals(menu.getResources().getColor(R.color.ScoreTextColor), text.getCurrentTextColor());
		up.kill();
		// each killed timer's thread ends
		waitUntil(2000, () -> timerThreads() == threads);
		assertEquals(threads, timerThreads());
	}

	private static long timerThreads() {
		// Counts live threads named with the "Timer-" prefix that java.util.Timer gives its
		// threads, so the test can see the killed timers' threads end.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
	}
}
