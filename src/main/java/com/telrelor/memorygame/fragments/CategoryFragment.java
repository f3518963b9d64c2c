/*
 * Category picker with four buttons, each labelled with its category's count of unlocked levels,
 * that hands the chosen index 0 to 3 and that category's total score to LevelFragment. show()
 * reads the four counts from LevelFragment before running the show transaction, so setLevels must
 * be called first; setMenu and setSound are needed as soon as a button is tapped. Category taps do
 * nothing while the menu reports itself active; background and home taps go back to the menu.
 */
package com.telrelor.memorygame.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrelor.memoryfungamelite.App;
import com.telrelor.memoryfungamelite.R;
import com.telrelor.tools.SoundEffect;

public class CategoryFragment extends Fragment {

	private SoundEffect sound;
	private ImageButton letters, objects, food, color, home;
	private RelativeLayout root;

	private FragmentTransaction ft;

	private MenuFragment menu;
	private LevelFragment levels;

	/**
	 * Letters are 0, objects 1, food 2 and color 3; it stays 0 until a category is picked.
	 */
	private int lastSelectedCategory = 0;

	private Typeface tf;
	private TextView lettersLevelInfo, objectsLevelInfo, foodLevelInfo,
			colorLevelInfo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_category, container,
				false);

		root = (RelativeLayout) view.findViewById(R.id.root);

		letters = (ImageButton) view.findViewById(R.id.imageButton1);
		objects = (ImageButton) view.findViewById(R.id.imageButton2);
		food = (ImageButton) view.findViewById(R.id.imageButton3);
		color = (ImageButton) view.findViewById(R.id.imageButton4);
		home = (ImageButton) view.findViewById(R.id.imageButton5);

		tf = Typeface.createFromAsset(view.getContext().getAssets(),
				App.FONT);
		lettersLevelInfo = (TextView) view.findViewById(R.id.textView1);
		lettersLevelInfo.setTypeface(tf);

		objectsLevelInfo = (TextView) view.findViewById(R.id.textView2);
		objectsLevelInfo.setTypeface(tf);

		foodLevelInfo = (TextView) view.findViewById(R.id.textView3);
		foodLevelInfo.setTypeface(tf);

		colorLevelInfo = (TextView) view.findViewById(R.id.textView4);
		colorLevelInfo.setTypeface(tf);

		initListeners();

		return view;
	}

	public void setSound(SoundEffect sound) {
		this.sound = sound;
	}

	public void setMenu(MenuFragment menu) {
		this.menu = menu;
	}

	public void setLevels(LevelFragment levels) {
		this.levels = levels;
	}

	private void initListeners() {

		// A background tap plays no sound and skips the menu check, unlike the home button.
		root.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hide();
				menu.show();
			}
		});

		letters.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// While the menu is active, category taps are ignored and the stored index keeps
				// its old value.
				if (!menu.isActive()) {
					// Stored before the lookup so that the score and the level screen both use the
					// same index.
					lastSelectedCategory = 0;
					hide();
					// The total score is read before the level screen opens, because levels.show
					// takes it as an argument.
					int total = levels
							.getTotalScoreOfCategory(lastSelectedCategory);
					levels.show(lastSelectedCategory, total);
					sound.playSound(App.BUTTON_EFFECT);
				}
			}
		});

		objects.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!menu.isActive()) {
					lastSelectedCategory = 1;
					hide();
					int total = levels
							.getTotalScoreOfCategory(lastSelectedCategory);
					levels.show(lastSelectedCategory, total);
					sound.playSound(App.BUTTON_EFFECT);
				}
			}
		});

		food.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!menu.isActive()) {
					lastSelectedCategory = 2;
					hide();
					int total = levels
							.getTotalScoreOfCategory(lastSelectedCategory);
					levels.show(lastSelectedCategory, total);
					sound.playSound(App.BUTTON_EFFECT);
				}
			}
		});

		color.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!menu.isActive()) {
					lastSelectedCategory = 3;
					hide();
					int total = levels
							.getTotalScoreOfCategory(lastSelectedCategory);
					levels.show(lastSelectedCategory, total);
					sound.playSound(App.BUTTON_EFFECT);
				}
			}
		});

		home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Home plays the sound first and shows the menu before hiding itself, the reverse
				// order of the background tap.
				sound.playSound(App.BUTTON_EFFECT);
				menu.show();
				hide();
			}
		});
	}

	protected int getLastSelectedCategory() {
		return lastSelectedCategory;
	}

	public void show() {
		// Prefixing "" turns the count into a string; passing the int alone would call the setText
		// overload that looks up a string resource id.
		lettersLevelInfo.setText(""
				+ levels.getUnlockedLevelCount(0));
		objectsLevelInfo.setText(""
				+ levels.getUnlockedLevelCount(1));
		foodLevelInfo
				.setText("" + levels.getUnlockedLevelCount(2));
		colorLevelInfo.setText(""
				+ levels.getUnlockedLevelCount(3));

		// Counts are written before the transaction, so the screen never slides in with stale
		// numbers.
		ft = getFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.fragment_slide_bottom_to_enter,
				R.anim.fragment_slide_top_to_bottom);
		ft.show(CategoryFragment.this);
		ft.commit();
	}

	public void hide() {
		ft = getFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.fragment_slide_left_enter,
				R.anim.fragment_slide_left_exit);
		ft.hide(CategoryFragment.this);
		ft.commit();
	}
}
