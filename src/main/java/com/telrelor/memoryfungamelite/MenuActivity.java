/*
 * Hosts the main menu and every game screen as fragments declared in one layout, showing one at a
 * time through hide and show calls. onCreate finds the fragments and hides all of them except the
 * menu and animation ones. It gives each fragment references to the others it hands off to, plus
 * one shared SoundEffect, and starts the looping leaf and cloud decorations. It also counts
 * launches in shared preferences to offer a rating screen, plays the app-wide music while in the
 * foreground, and maps the back key onto the game, pause, quit and menu screens.
 */
package com.telrelor.memoryfungamelite;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.telrelor.framework.EdRateActivity;
import com.telrelor.memorygame.fragments.AboutFragment;
import com.telrelor.memorygame.fragments.AnimationFragment;
import com.telrelor.memorygame.fragments.CategoryFragment;
import com.telrelor.memorygame.fragments.GameFragment;
import com.telrelor.memorygame.fragments.LevelFragment;
import com.telrelor.memorygame.fragments.MenuFragment;
import com.telrelor.memorygame.fragments.PauseFragment;
import com.telrelor.memorygame.fragments.QuitFragment;
import com.telrelor.memorygame.fragments.ScoreFragment;
import com.telrelor.memorygame.fragments.SettingsFragment;
import com.telrelor.promotion.PromotionActivity;
import com.telrelor.tools.CloudMover;
import com.telrelor.tools.FrameSequenceAnimationForMS;
import com.telrelor.tools.SoundEffect;

public class MenuActivity extends FragmentActivity {

	private MenuFragment menuFragment;
	private SettingsFragment settingsFragment;
	private CategoryFragment categoryFragment;
	private ScoreFragment scoreFragment;
	private LevelFragment levelFragment;
	private GameFragment gameFragment;
	private PauseFragment pauseFragment;
	private QuitFragment quitFragment;
	private AnimationFragment animation;
	private AboutFragment about;

	private ImageView leftTopLeaf;
	private ImageView leftBottomLeaf;
	private ImageView rightTopLeaf;
	private ImageView rightBottomLeaf;
	
	private ImageView cloud1;
	private ImageView cloud2;
	private ImageView[] clouds;

	private FrameSequenceAnimationForMS leftBottomLeafAnimation;
	private FrameSequenceAnimationForMS leftTopLeafAnimation;
	private FrameSequenceAnimationForMS rightBottomLeafAnimation;
	private FrameSequenceAnimationForMS rightTopLeafAnimation;

	private CloudMover cloudMover;

	private FragmentManager fm;
	private FragmentTransaction ft;

	private ImageButton settingsButton, playButton;

	SoundEffect sound;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Full screen is requested before setContentView, while the window is still being set up.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_menu);
		// The fragments are declared in the layout, so they can be looked up right after
		// setContentView.
		fm = getSupportFragmentManager();

		settingsFragment = (SettingsFragment) fm
				.findFragmentById(R.id.settingsFragment);

		categoryFragment = (CategoryFragment) fm
				.findFragmentById(R.id.categoryFragment);

		levelFragment = (LevelFragment) fm.findFragmentById(R.id.levelFragment);

		menuFragment = (MenuFragment) fm.findFragmentById(R.id.menuFragment);

		gameFragment = (GameFragment) fm.findFragmentById(R.id.gameFragment);

		scoreFragment = (ScoreFragment) fm.findFragmentById(R.id.scoreFragment);

		quitFragment = (QuitFragment) fm.findFragmentById(R.id.quitFragment);
		animation = (AnimationFragment) fm
				.findFragmentById(R.id.animationFragment);

		pauseFragment = (PauseFragment) fm.findFragmentById(R.id.pauseFragment);
		
		about = (AboutFragment) fm
				.findFragmentById(R.id.aboutFragment);

		leftBottomLeaf = (ImageView) findViewById(R.id.leftBottomLeaf);
		leftTopLeaf = (ImageView) findViewById(R.id.leftTopLeaf);
		rightBottomLeaf = (ImageView) findViewById(R.id.rightBottomLeaf);
		rightTopLeaf = (ImageView) findViewById(R.id.rightTopLeaf);
		cloud1 = (ImageView) findViewById(R.id.cloud1);
		cloud2 = (ImageView) findViewById(R.id.cloud2);
		

		settingsButton = (ImageButton) findViewById(R.id.settingsButton);
		playButton = (ImageButton) findViewById(R.id.playButton);

		// Only the menu and animation fragments stay visible, so the menu is the first screen
		// shown.
		settingsFragment.hide();
		categoryFragment.hide();
		levelFragment.hide();
		scoreFragment.hide();
		gameFragment.hide();
		pauseFragment.hide();
		quitFragment.hide();
		about.hide();

		// Each fragment is handed the fragments it switches to; for example, the game fragment
		// knows the pause, score, menu and level screens.
		categoryFragment.setMenu(menuFragment);
		categoryFragment.setLevels(levelFragment);

		levelFragment.setMenu(menuFragment);
		levelFragment.setGameFragment(gameFragment);

		menuFragment.setCategoryFragment(categoryFragment);
		menuFragment.setSettingsFragment(settingsFragment);

		gameFragment.setAnimation(animation);
		gameFragment.setMenu(menuFragment);
		gameFragment.setScoreScreen(scoreFragment);
		gameFragment.setPauseFragment(pauseFragment);

		scoreFragment.setMenu(menuFragment);
		scoreFragment.setGame(gameFragment);
		scoreFragment.setLevel(levelFragment);

		pauseFragment.setMenu(menuFragment);
		pauseFragment.setGame(gameFragment);
		pauseFragment.setQuitFragment(quitFragment);

		settingsFragment.setAbout(about);
		quitFragment.setMenu(menuFragment);
		quitFragment.setGame(gameFragment);

		animation.setGameFragment(gameFragment);

		gameFragment.setLevelFragment(levelFragment);

		// Each corner leaf loops its own frame sequence from App with a different timing value;
		// all of them are started here and none is stopped in this class.
		leftBottomLeafAnimation = new FrameSequenceAnimationForMS(
				leftBottomLeaf, App.ANIMATION_LEFT_BOTTOM_LEAF, 1300);
		leftBottomLeafAnimation.setInfinite(true);
		leftBottomLeafAnimation.start();

		leftTopLeafAnimation = new FrameSequenceAnimationForMS(leftTopLeaf,
				App.ANIMATION_LEFT_TOP_LEAF, 1600);
		leftTopLeafAnimation.setInfinite(true);
		leftTopLeafAnimation.start();

		rightBottomLeafAnimation = new FrameSequenceAnimationForMS(
				rightBottomLeaf, App.ANIMATION_RIGHT_BOTTOM_LEAF, 1500);
		rightBottomLeafAnimation.setInfinite(true);
		rightBottomLeafAnimation.start();

		rightTopLeafAnimation = new FrameSequenceAnimationForMS(rightTopLeaf,
				App.ANIMATION_RIGHT_TOP_LEAF, 1400);
		rightTopLeafAnimation.setInfinite(true);
		rightTopLeafAnimation.start();
		
		clouds = new ImageView[2];
		clouds[0] = cloud1;
		clouds[1] = cloud2;
		
		// The two cloud views are passed together to CloudMover, which is given the base context
		// rather than the activity.
		cloudMover = new CloudMover(getBaseContext(),clouds);
		
		about.setMenu(menuFragment);
		// One SoundEffect is shared by every fragment and the menu buttons; onDestroy calls its
		// resetThread.
		sound = new SoundEffect(this);
		
		scoreFragment.setSound(sound);
		gameFragment.setSound(sound);
		levelFragment.setSound(sound);
		categoryFragment.setSound(sound);
		quitFragment.setSound(sound);
		pauseFragment.setSound(sound);
		menuFragment.setSound(sound);
		about.setSound(sound);

		initListeners();
		
		SharedPreferences prefs = getSharedPreferences(App.PACKAGE_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		// The count goes up on every onCreate, including recreations, and commit writes it
		// synchronously before the rating check.
		long launch_count = prefs.getLong("launch_count", 0);
		boolean dontShowAgain = prefs.getBoolean("dontshowagain", false);
		launch_count++;

		editor.putLong("launch_count", launch_count);
		editor.commit();
		
		// ask for a rating from the second launch on, once per process
		if (isAppLaunched == false) {
			// On a fresh install the first launch stores 1 and shows nothing; the second stores 2
			// and opens the rating screen unless dontshowagain was saved as true.
			if (launch_count >= 2 && dontShowAgain == false) {
				Intent intent = new Intent();
				intent.setClass(this, EdRateActivity.class);
				startActivity(intent);

			}

		}

		// Static, so it stays true for the life of the process and later recreations skip the
		// rating prompt.
		isAppLaunched = true;

	}
	
	@Override
	public void onResume() {
		super.onResume();
		// App.music is created in StartActivity; it plays while this activity is in front and
		// stops in onStop and again in onDestroy.
		App.music.play();
	}

	@Override
	public void onStop() {
		super.onStop();
		App.music.stop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		App.music.stop();

		sound.resetThread();

	}

	@Override
	public void onBackPressed() {

		// Back moves one step at a time: an active game goes to the pause screen, pause goes to
		// quit, quit goes to the menu, and any other open screen goes back to the menu.
		if (gameFragment.isGameActive()) {
			gameFragment.hide();
			pauseFragment.show();
		} else {
			if (pauseFragment.isActive()) {

				pauseFragment.hide();
				quitFragment.show();

			} else {

				if (quitFragment.isActive()) {
					quitFragment.hide();
					menuFragment.show();
				} else {

					if (settingsFragment.isHidden() == false) {
						settingsFragment.hide();
						menuFragment.show();
					} else if (categoryFragment.isHidden() == false) {
						categoryFragment.hide();
						menuFragment.show();
					} else if (levelFragment.isHidden() == false) {
						levelFragment.hide();
						menuFragment.show();
					} else if (scoreFragment.isHidden() == false) {
						scoreFragment.hide();
						menuFragment.show();
					} else if (about.isHidden() == false) {
						about.hide();
						menuFragment.show();
					} else {
						// Reached only from the bare menu: the promotion screen is started and the
						// default handling then finishes this activity.
						Intent intent = new Intent();
						intent.setClass(this, PromotionActivity.class);
						startActivity(intent);
						super.onBackPressed();
					}

				}

			}

		}

	}

	public void initListeners() {

		settingsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				settingsFragment.show();
				sound.playSound(App.BUTTON_EFFECT);
			}
		});

		playButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sound.playSound(App.BUTTON_EFFECT);
				// The level fragment is set again on each press, before the category screen is
				// shown.
				categoryFragment.setLevels(levelFragment);
				categoryFragment.show();
				menuFragment.hide();
			}
		});

	}

	/**
	 * Shared by all instances of this activity within one process, so it resets only when the
	 * process starts again.
	 */
	private static boolean isAppLaunched = false;

}
