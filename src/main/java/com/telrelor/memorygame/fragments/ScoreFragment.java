/*
 * Drives the end-of-level result screen: it shows the score, fills up to three stars one after
 * another with a zoom animation and a sound, runs five looping firework animations for a high
 * score, and routes its three buttons to the menu, a replay or the next level. onCreateView must
 * run first, because it looks up every view and builds the animations that the other methods use.
 * The owner then injects the sound, menu, game and level objects through the setters before
 * setStar or any button needs them. show and hide slide the fragment in and out with fragment
 * transactions, and hide also stops the fireworks.
 */
package com.telrelor.memorygame.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrelor.memoryfungamelite.App;
import com.telrelor.memoryfungamelite.R;
import com.telrelor.tools.FrameSequenceAnimationForMS;
import com.telrelor.tools.SoundEffect;

public class ScoreFragment extends Fragment {

	/**
	 * setStar first paints every slot with STAR_BG, so a lower rating shown after a higher one
	 * leaves no filled stars behind.
	 */
	private static final int STAR = R.drawable.level_star;
	private static final int STAR_BG = R.drawable.level_transparent_star;
	private ImageView star1;
	private ImageView star2;
	private ImageView star3;
	/**
	 * Index i is paired with growthAndSmallAffect[i] and STAR_EFFECT_SOUNDS[i] in the star
	 * animation chain.
	 */
	private ImageView[] stars;
	private TextView scoreLabel;
	private TextView score;
	// Full screen layout
	private LinearLayout root;
	// UI buttons
	private ImageButton home;
	private ImageButton replay;
	private ImageButton nextGame;
	private GameFragment game;
	private MenuFragment menu;
	private LevelFragment level;
	private FragmentTransaction ft;
	private int numOfSTAR = 0;
	// Animation objects
	private Animation[] growthAndSmallAffect;
	private ImageView joker;
	private ImageView joker1;
	private ImageView joker2;
	private ImageView joker3;
	private ImageView joker4;
	private ImageView joker5;

	private FrameSequenceAnimationForMS[] fireworkAnimations;

	private Handler mHandler;
	private SoundEffect sound;

	/**
	 * Called when the fragment's view is created.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Root view
		View view = inflater.inflate(R.layout.fragment_score, container, false);

		Typeface tf = Typeface.createFromAsset(view.getContext().getAssets(),
				App.FONT);

		root = (LinearLayout) view.findViewById(R.id.root);
		home = (ImageButton) view.findViewById(R.id.home);
		replay = (ImageButton) view.findViewById(R.id.replay);
		nextGame = (ImageButton) view.findViewById(R.id.next);
		star1 = (ImageView) view.findViewById(R.id.star1);
		star2 = (ImageView) view.findViewById(R.id.star2);
		star3 = (ImageView) view.findViewById(R.id.star3);
		stars = new ImageView[3];
		stars[0] = star1;
		stars[1] = star2;
		stars[2] = star3;
		score = (TextView) view.findViewById(R.id.scoreText);
		score.setTypeface(tf);

		growthAndSmallAffect = new Animation[3];
		growthAndSmallAffect[0] = AnimationUtils.loadAnimation(
				view.getContext(), R.anim.zoomeffect);
		// Listener k is attached to the animation of star k-1, so the end of one star's zoom can
		// start the next star.
		growthAndSmallAffect[0].setAnimationListener(setImgAnimationListener(1));
		growthAndSmallAffect[1] = AnimationUtils.loadAnimation(
				view.getContext(), R.anim.zoomeffect);
		growthAndSmallAffect[1].setAnimationListener(setImgAnimationListener(2));
		growthAndSmallAffect[2] = AnimationUtils.loadAnimation(
				view.getContext(), R.anim.zoomeffect);
		growthAndSmallAffect[2].setAnimationListener(setImgAnimationListener(3));

		mHandler = new Handler();

		joker = (ImageView) view.findViewById(R.id.joker);
		joker1 = (ImageView) view.findViewById(R.id.joker2);
		joker2 = (ImageView) view.findViewById(R.id.joker3);
		joker3 = (ImageView) view.findViewById(R.id.joker4);
		joker4 = (ImageView) view.findViewById(R.id.joker5);


		// There is one firework player for each joker view. All of them share the frame list and
		// durations from App and loop until stopAnimations is called.
		fireworkAnimations = new FrameSequenceAnimationForMS[5];
		fireworkAnimations[0] = new FrameSequenceAnimationForMS(joker, App.fireworkAnimation,
				App.fireworkAnimationDurations);
		fireworkAnimations[0].setInfinite(true);

		fireworkAnimations[1] = new FrameSequenceAnimationForMS(joker1, App.fireworkAnimation,
				App.fireworkAnimationDurations);
		fireworkAnimations[1].setInfinite(true);

		fireworkAnimations[2] = new FrameSequenceAnimationForMS(joker2, App.fireworkAnimation,
				App.fireworkAnimationDurations);
		fireworkAnimations[2].setInfinite(true);

		fireworkAnimations[3] = new FrameSequenceAnimationForMS(joker3, App.fireworkAnimation,
				App.fireworkAnimationDurations);
		fireworkAnimations[3].setInfinite(true);

		fireworkAnimations[4] = new FrameSequenceAnimationForMS(joker4, App.fireworkAnimation,
				App.fireworkAnimationDurations);
		fireworkAnimations[4].setInfinite(true);

		initListeners();
		return view;
	}

	/**
	 * This must be set before setStar is called with a positive count, because both setStar and
	 * the animation listeners call playSound on this field.
	 */
	public void setSound(SoundEffect sound) {
		this.sound = sound;
	}

	public void startAnimations() {

		for (int i = 0; i < fireworkAnimations.length; i++) {
			fireworkAnimations[i].start();
		}
	}

	public void stopAnimations() {

		for (int i = 0; i < fireworkAnimations.length; i++) {
			fireworkAnimations[i].stop();
		}
	}

	/**
	 * The menu, game and level targets are used only by the button listeners, so each must be set
	 * before its button is tapped.
	 */
	public void setMenu(MenuFragment menu) {
		this.menu = menu;
	}

	public void setGame(GameFragment game) {
		this.game = game;
	}

	public void setLevel(LevelFragment level) {
		this.level = level;
	}

	/**
	 * Initializes button listeners.
	 */
	public void initListeners() {
		// The empty listener still makes the layout clickable, so taps on blank areas are consumed
		// here and do not reach views behind the score screen.
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// Home button
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each button hides this screen first, which also stops the fireworks, and then
				// hands control to its target.
				hide();
				menu.show();
			}
		});

		// Replay button
		replay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hide();
				game.playAgain();
			}
		});

		// Next Game button
		nextGame.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hide();
				level.nextLevel();
			}
		});

	}

	/**
	 * Resets all stars and starts the star animation sequence.
	 */
	public void setStar(int numOfStar) {

		for (int i = 0; i < stars.length; i++) {
			stars[i].setImageResource(STAR_BG);
		}
		// The count is stored before the first animation starts because its end listener reads
		// numOfSTAR. For example, setStar(2) fills star 1; when it ends, star 2 fills; when star 2
		// ends, 2 > 2 fails, so star 3 stays empty and the closing sound does not play. A count of
		// zero or less leaves all stars empty and starts nothing.
		numOfSTAR = numOfStar;
		if (numOfStar > 0) {
			stars[0].setImageResource(STAR);
			stars[0].startAnimation(growthAndSmallAffect[0]);
			sound.playSound(App.STAR_EFFECT_SOUNDS[0]);

		}

	}

	public void setScore(int score) {
		// Concatenating with an empty string passes a String, because TextView.setText(int) would
		// treat the number as a string resource ID.
		this.score.setText(score + "");
	}

	public void show(boolean isHighScore) {
		ft = getFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.fragment_slide_bottom_to_enter,
				R.anim.fragment_slide_top_to_bottom);
		ft.show(this);
		ft.commit();
		// The fireworks run only for a high score.
		if (isHighScore)
			startAnimations();
	}

	public void hide() {
		ft = getFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.fragment_slide_left_enter,
				R.anim.fragment_slide_left_exit);
		stopAnimations();
		ft.hide(this);
		ft.commit();
	}

	/**
	 * The listener for star k gets nextAnimation k+1. A value of 3 means the last star has
	 * finished, and the closing sound at index 3 plays, so STAR_EFFECT_SOUNDS needs four entries.
	 */
	private Animation.AnimationListener setImgAnimationListener(
			final int nextAnimation) {
		return new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				// This is tested before the count, so index 3 never reaches stars or
				// growthAndSmallAffect, which hold only three entries.
				if (nextAnimation == 3) {
					sound.playSound(App.STAR_EFFECT_SOUNDS[nextAnimation]);

				} else if (numOfSTAR > nextAnimation) {
					stars[nextAnimation].setImageResource(STAR);
					stars[nextAnimation]
							.startAnimation(growthAndSmallAffect[nextAnimation]);
					sound.playSound(App.STAR_EFFECT_SOUNDS[nextAnimation]);

				}
			}
		};
	}
}
