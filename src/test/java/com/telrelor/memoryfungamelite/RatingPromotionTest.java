/*
 * Checks the launch counting and rating prompt that MenuActivity drives from the preferences named
 * App.PACKAGE_NAME, and the promotion screen reached by the back key. The static isAppLaunched
 * flag outlives a destroyed activity, so newProcess clears it before each test and each relaunch.
 * Store and publisher links are compared as the data of the ACTION_VIEW intents the activities
 * start.
 */
package com.telrelor.memoryfungamelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.telrelor.framework.EdRateActivity;
import com.telrelor.promotion.PromotionActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The rating prompt that MenuActivity opens, and the promotion screen the back key opens. */
public class RatingPromotionTest extends AppTest {

	/**
	 * Store link of the promotion picked at launch count 1; taking it stores this link as a true
	 * flag in the same preferences.
	 */
	private static final String FUN_GAME =
			"https://play.google.com/store/apps/details?id=com.example.kidsgames.funmemorygamelite";
	private static final int[] PROMOTIONS = { R.drawable.animals_memory_game_splash,
			R.drawable.kids_fun_memory_game_splash, R.drawable.kids_memory_game_plus_splash,
			R.drawable.preschool_memory_game_splash };

	/** The prompt is offered once a process: each test starts as a new process would. */
	@Before
	public void newProcess() throws Exception {
		// Static field, so the instance argument is null.
		field(MenuActivity.class, "isAppLaunched").set(null, false);
	}

	private SharedPreferences prefs() {
		return menu.getSharedPreferences(App.PACKAGE_NAME, 0);
	}

	private void launchAgain() throws Exception {
		menuController.pause().stop().destroy();
		newProcess();
		launch();
	}

	/**
	 * Needs two launches: the first counts 1 and opens nothing, and the second counts 2 and starts
	 * the prompt.
	 */
	private EdRateActivity openPrompt() throws Exception {
		launch();
		launchAgain();
		Intent prompt = nextStarted();
		assertEquals(EdRateActivity.class.getName(), prompt.getComponent().getClassName());
		return Robolectric.buildActivity(EdRateActivity.class, prompt).setup().get();
	}

	private PromotionActivity openPromotion() {
		menu.onBackPressed();
		Intent promotion = nextStarted();
		assertEquals(PromotionActivity.class.getName(), promotion.getComponent().getClassName());
		return Robolectric.buildActivity(PromotionActivity.class, promotion).setup().get();
	}

	/**
	 * Consumes the next started intent, so a second call sees the one after it.
	 */
	private static String opened(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	@Test
	public void thePromptAppearsFromTheSecondLaunchOn() throws Exception {
		launch();
		assertNull(nextStarted());
		assertEquals(1, prefs().getLong("launch_count", 0));
		launchAgain();
		assertEquals(EdRateActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(2, prefs().getLong("launch_count", 0));
	}

	@Test
	public void rateNowOpensTheStorePageAndIsNeverAskedAgain() throws Exception {
		EdRateActivity prompt = openPrompt();
		prompt.findViewById(R.id.rate_now_button).performClick();
		// The expected prefix is the one chosen when the alternate-store flag is off.
		assertEquals(App.GOOGLE_PLAY_PREFIX + App.PACKAGENAME, opened(prompt));
		assertTrue(prompt.isFinishing());
		assertTrue(prefs().getBoolean("dontshowagain", false));
		launchAgain();
		assertNull(nextStarted());
	}

	@Test
	public void laterOnlyClosesThePrompt() throws Exception {
		EdRateActivity prompt = openPrompt();
		prompt.findViewById(R.id.rate_maybe_later_button).performClick();
		assertTrue(prompt.isFinishing());
		assertNull(shadowOf(prompt).getNextStartedActivity());
		assertFalse(prefs().getBoolean("dontshowagain", false));
	}

	@Test
	public void thePromotionOfThisLaunchOffersItsGameThePublisherOrNotNow() throws Exception {
		launch();
		PromotionActivity promotion = openPromotion();
		assertFalse(promotion.isFinishing());
		// The first launch has count 1, and count % 4 picks index 1.
		assertEquals(PROMOTIONS[1], imageOf(promotion.findViewById(R.id.promoBg)));

		promotion.findViewById(R.id.getItFreeButton).performClick();
		assertEquals(FUN_GAME, opened(promotion));
		assertTrue(prefs().getBoolean(FUN_GAME, false));
		promotion.findViewById(R.id.otherApps).performClick();
		assertEquals("http://www.appbrain.com/browse/dev/ExampleStudio", opened(promotion));
		assertFalse(promotion.isFinishing());
		promotion.findViewById(R.id.notNow).performClick();
		assertTrue(promotion.isFinishing());
	}

	@Test
	public void aPromotionAlreadyTakenIsNotShownAgain() throws Exception {
		launch();
		// Marking the link taken before the promotion is built makes setPromoContent report
		// nothing to show, so the activity finishes in onCreate.
		prefs().edit().putBoolean(FUN_GAME, true).commit();
		assertTrue(openPromotion().isFinishing());
	}

	@Test
	public void eachLaunchCountPicksItsPromotionInTurn() throws Exception {
		launch();
		// Counts 4 to 7 cover every remainder: 4 % 4 = 0 picks the first image, and 7 % 4 = 3
		// picks the last.
		for (long count = 4; count < 8; count++) {
			prefs().edit().putLong("launch_count", count).commit();
			// Built without an intent, since the pick reads the stored count.
			PromotionActivity promotion = Robolectric.buildActivity(PromotionActivity.class).setup().get();
			assertEquals(PROMOTIONS[(int) (count % 4)], imageOf(promotion.findViewById(R.id.promoBg)));
		}
	}
}
