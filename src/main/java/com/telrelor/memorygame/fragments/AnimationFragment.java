/*
 * Overlay on the game screen that plays joker effects: a short frame animation of the picked joker
 * with a coloured caption, a description text that slides in and out, and up to three small icons
 * of collected jokers. Joker types index the parallel arrays descs and descImgs. Type 555 instead
 * zooms a bonus-level banner and, when the zoom ends, calls back into GameFragment to load bonus
 * cards, run cardsMng(0), and schedule cardsMng(1) with 2500. setGameFragment must be called
 * before that intro; reset() rewinds the icon slots and closeInfos() empties them.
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
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrelor.memoryfungamelite.App;
import com.telrelor.memoryfungamelite.R;
import com.telrelor.tools.FrameSequenceAnimationForMS;
import com.telrelor.tools.Task;

public class AnimationFragment extends Fragment {


	private ImageView[] bonuses;
	private ImageView img;
	private ImageView jokerInfoImg;
	private LinearLayout jokerInfoLayout;
	private LinearLayout jokerIMGS;
	private FrameLayout jokerImgLayout;

	private View view;

	/**
	 * showJokerImg stops all three before starting a new one, so only one sequence drives img at a
	 * time.
	 */
	private FrameSequenceAnimationForMS bombAnimation, clockAnimation,
			starAnimation;
	private TextView jokerText;

	private FragmentTransaction ft;

	private Animation rightToCenter, centerToRight, growthAndSmallAffect;
	private Handler handler;

	private GameFragment gameFragment;

	private ImageView bonus1, bonus2, bonus3;
	private TextView jokerImgDesc;

	/**
	 * descs and descImgs are indexed by joker type: 0 is bomb, 1 is clock, 2 is star. This order
	 * must match the jokerType branches in showJokerImg. Any index outside 0..2 throws.
	 */
	private final int[] descs = { R.string.joker_bomb_desc,
			R.string.joker_clock_desc, R.string.joker_star_desc };

	private final int[] descImgs = { App.ANIMATION_BOMB_SELECTED[0],
			App.ANIMATION_CLOCK_ANIMATION[0], App.ANIMATION_STAR[0] };

	/**
	 * Next free slot in bonuses; at most three showJoker calls may come between resets, since a
	 * fourth would index past bonuses[2].
	 */
	private int bonusCounter = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_game_animations, container,
				false);

		Typeface tf = Typeface.createFromAsset(view.getContext().getAssets(),
				App.FONT);

		jokerInfoLayout = (LinearLayout) view.findViewById(R.id.jokerInfo);
		jokerIMGS = (LinearLayout) view.findViewById(R.id.jokerIMGS);
		jokerImgLayout = (FrameLayout) view.findViewById(R.id.jokerLayout);
		img = (ImageView) view.findViewById(R.id.joker);
		jokerText = (TextView) view.findViewById(R.id.jokerText);
		jokerImgDesc = (TextView) view.findViewById(R.id.jokerDesc);
		jokerImgDesc.setTypeface(tf);
		jokerInfoImg = (ImageView) view.findViewById(R.id.jokerInfoImg);

		bonuses = new ImageView[3];
		bonus1 = (ImageView) view.findViewById(R.id.bonus1);
		bonus2 = (ImageView) view.findViewById(R.id.bonus2);
		bonus3 = (ImageView) view.findViewById(R.id.bonus3);

		bonuses[0] = bonus1;
		bonuses[1] = bonus2;
		bonuses[2] = bonus3;

		jokerText.setTypeface(tf);
		handler = new Handler();

		growthAndSmallAffect = AnimationUtils.loadAnimation(view.getContext(),
				R.anim.zoomeffect);

		rightToCenter = AnimationUtils.loadAnimation(view.getContext(),
				R.anim.fragment_slide_right_enter);
		centerToRight = AnimationUtils.loadAnimation(view.getContext(),
				R.anim.fragment_slide_right_exit);

		// Only the exit slide has a listener: when it ends the whole info block is hidden, so the
		// text first slides out and then disappears.
		centerToRight.setAnimationListener(setAnimationListener());

		return view;
	}

	public void setGameFragment(GameFragment gameFragment) {
		this.gameFragment = gameFragment;
	}

	public void showJokerText(int jokerText) {
		jokerInfoLayout.setVisibility(View.VISIBLE);
		// The argument is a joker type index into descImgs and descs, e.g. 1 picks the clock image
		// and text.
		jokerInfoImg.setImageResource(descImgs[jokerText]);
		this.jokerText.setText(descs[jokerText]);
		this.jokerText.startAnimation(rightToCenter);
	}

	public void reset() {
		bonusCounter = 0;
	}

	public void showJoker(int joker) {
		jokerIMGS.setVisibility(View.VISIBLE);
		// Fills the slot given by bonusCounter, e.g. the second collected joker goes to bonus2.
		bonuses[bonusCounter].setImageResource(descImgs[joker]);
		bonusCounter++;
	}

	public void hideJokerText() {
		jokerText.startAnimation(centerToRight);
	}

	public void closeInfos() {
		// Resource id 0 removes the image from each slot.
		bonuses[0].setImageResource(0);
		bonuses[1].setImageResource(0);
		bonuses[2].setImageResource(0);
		jokerInfoLayout.setVisibility(View.INVISIBLE);
		jokerIMGS.setVisibility(View.INVISIBLE);
	}

	public void showJokerImg(int jokerType, String desc, int color) {
		// Stays 0 for type 555 and any unknown type, since only the bomb, clock and star branches
		// set it.
		int textDuration = 0;
		// Cleared first so that type 555 or an unknown type leaves no caption from an earlier
		// joker.
		jokerImgDesc.setText("");

		if (bombAnimation != null)
			bombAnimation.stop();

		if (clockAnimation != null)
			clockAnimation.stop();

		if (starAnimation != null)
			starAnimation.stop();

		// The bonus intro's end listener makes img invisible, so it must be made visible again
		// here.
		img.setVisibility(View.VISIBLE);

		if (jokerType == GameCard.BOMB) {
			bombAnimation = new FrameSequenceAnimationForMS(
					img,
					App.ANIMATION_BOMB_SELECTED,
					150);
			// Frame count times the 150 given to the animation, e.g. 10 frames give 1500.
			textDuration = App.ANIMATION_BOMB_SELECTED.length
					* 150;
			bombAnimation.setInfinite(false);
			bombAnimation.start();
			jokerImgDesc.setText(desc);
			jokerImgDesc.setTextColor(color);
		} else if (jokerType == GameCard.CLOCK) {
			clockAnimation = new FrameSequenceAnimationForMS(
					img,
					App.ANIMATION_CLOCK_ANIMATION,
					150);
			clockAnimation.setInfinite(false);
			clockAnimation.start();
			jokerImgDesc.setText(desc);
			jokerImgDesc.setTextColor(color);
			textDuration = App.ANIMATION_CLOCK_ANIMATION.length
					* 150;
		} else if (jokerType == GameCard.STAR) {
			starAnimation = new FrameSequenceAnimationForMS(img,
					App.ANIMATION_STAR,
					150);
			starAnimation.setInfinite(false);
			starAnimation.start();
			jokerImgDesc.setText(desc);
			jokerImgDesc.setTextColor(color);
			textDuration = App.ANIMATION_STAR.length
					* 150;
		} else if (jokerType == 555) {
			// bonus level intro
			img.setImageResource(R.drawable.bonus_level_text);
			// setAnimationListener replaces the previous listener on this shared animation, so
			// repeated intros do not stack callbacks.
			growthAndSmallAffect
					.setAnimationListener(setImgAnimationListener());
			img.startAnimation(growthAndSmallAffect);
		}

		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				jokerImgDesc.setText("");
			}
		};

		// Task gets the caption-clearing runnable together with textDuration, tying the caption's
		// lifetime to the animation length.
		Task timer = new Task(runnable, 0, textDuration);
		timer.execute1Time();
	}

	public void hideJokerImg() {

	}

	public void show() {
		ft = getFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.fragment_slide_bottom_to_enter,
				R.anim.fragment_slide_top_to_bottom);
		ft.show(AnimationFragment.this);
		ft.commit();
	}

	public void hide() {
		ft = getFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.fragment_slide_left_enter,
				R.anim.fragment_slide_left_exit);
		ft.hide(AnimationFragment.this);
		ft.commit();
	}

	/**
	 * Builds the listener for the exit slide; only the end event does work.
	 */
	private AnimationListener setAnimationListener() {
		return new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				jokerInfoLayout.setVisibility(View.INVISIBLE);

			}
		};
	}

	private AnimationListener setImgAnimationListener() {
		return new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Hides the banner and hands off to GameFragment, which must already be set, or
				// this throws NullPointerException.
				img.setVisibility(View.INVISIBLE);
				gameFragment.loadBonusCards();
				gameFragment.cardsMng(0);
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						gameFragment.cardsMng(1);
					}
				};
				// The second cardsMng step is handed to Task with 2500, after the first step ran
				// right away.
				Task timer = new Task(runnable, 0, 2500);
				timer.execute1Time();
			}
		};
	}
}
