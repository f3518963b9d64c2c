/*
 * Shows the level picker for one category and stores each level's progress in SharedPreferences.
 * show(category, overall) switches every LevelButton to that category, reloads its stars, score
 * and lock flag, and greys out levels past the lite limit. Tapping an open level passes its
 * 0-based index to the game fragment through setLevelIndex and hides this screen. setScore,
 * getScore, setUnLocked, getUnlockedLevelCount and getTotalScoreOfCategory all call
 * levelButtons[0], whose methods build preference keys from their arguments, so that button's own
 * level does not matter. onCreateView must have run, and setGameFragment, setMenu and setSound
 * must have been called, before any taps or level changes.
 */
package com.telrelor.memorygame.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telrelor.memoryfungamelite.App;
import com.telrelor.memoryfungamelite.R;
import com.telrelor.tools.SoundEffect;

public class LevelFragment extends Fragment {
	private SoundEffect sound;
	/**
	 * Font loaded from assets in onCreateView and applied to the total score label.
	 */
	private Typeface tf;
	private RelativeLayout root;
	private MenuFragment menu;
	private GameFragment gameFragment;
	private ImageButton home;
	private TextView overallScore;
	public void setSound(SoundEffect sound) {
		this.sound = sound;
	}
	private FragmentTransaction ft;
	/**
	 * Category currently shown, set by show. It selects the lite limit App.LITE_LEVELS[category]
	 * and, through the buttons, the preference key prefix.
	 */
	private int category = 0;
	/**
	 * texts, buttons and stars are parallel: index i holds the views of level i+1. onCreateView
	 * indexes all three with the same i, so texts and stars must be at least as long as buttons.
	 */
	public int texts[] = {R.id.levelNo1,R.id.levelNo2,R.id.levelNo3,R.id.levelNo4,
			R.id.levelNo5,R.id.levelNo6,R.id.levelNo7,R.id.levelNo8,
			R.id.levelNo9,R.id.levelNo10,R.id.levelNo11,
			R.id.levelNo12,R.id.levelNo13,R.id.levelNo14,R.id.levelNo15};
	public int buttons[] = {R.id.level1Bg,R.id.level2Bg,R.id.level3Bg,R.id.level4Bg,
			R.id.level5Bg,R.id.level6Bg,R.id.level7Bg,R.id.level8Bg,
			R.id.level9Bg,R.id.level10Bg,R.id.level11Bg,
			R.id.level12Bg,R.id.level13Bg,R.id.level14Bg,R.id.level15Bg};
	public int stars[][] = {{R.id.level1_1,R.id.level1_2,R.id.level1_3},
			{R.id.level2_1,R.id.level2_2,R.id.level2_3},
			{R.id.level3_1,R.id.level3_2,R.id.level3_3},
			{R.id.level4_1,R.id.level4_2,R.id.level4_3},
			{R.id.level5_1,R.id.level5_2,R.id.level5_3},
			{R.id.level6_1,R.id.level6_2,R.id.level6_3},
			{R.id.level7_1,R.id.level7_2,R.id.level7_3},
			{R.id.level8_1,R.id.level8_2,R.id.level8_3},
			{R.id.level9_1,R.id.level9_2,R.id.level9_3},
			{R.id.level10_1,R.id.level10_2,R.id.level10_3},
			{R.id.level11_1,R.id.level11_2,R.id.level11_3},
			{R.id.level12_1,R.id.level12_2,R.id.level12_3},
			{R.id.level13_1,R.id.level13_2,R.id.level13_3},
			{R.id.level14_1,R.id.level14_2,R.id.level14_3},
			{R.id.level15_1,R.id.level15_2,R.id.level15_3}
			};
	/**
	 * One helper per level: index i handles level number i+1.
	 */
	private LevelButton levelButtons[];
	/**
	 * 0-based index of the level being played, so the level number is levelIndex+1.
	 */
	private int levelIndex = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_levels, container, false);
		tf = Typeface.createFromAsset(view.getContext().getAssets(), App.FONT);
		levelButtons = new LevelButton[buttons.length];
		root = (RelativeLayout)view.findViewById(R.id.root);
		home = (ImageButton)view.findViewById(R.id.home);
		overallScore = (TextView)view.findViewById(R.id.overallScore);
		overallScore.setTypeface(tf);
		// Each constructor loads the font again, reads preferences with category 0 and draws its
		// button once.
		for (int i = 0; i < levelButtons.length; i++) {
			levelButtons[i] = new LevelButton(this, i+1, view, buttons[i], texts[i], stars[i][0], stars[i][1], stars[i][2]);
		}
		initListeners();
		return view;
	}
	public void setGameFragment(GameFragment gameFragment) {
		this.gameFragment = gameFragment;
	}
	/**
	 * Takes a 0-based index and starts that level at once through gameFragment.show, so
	 * gameFragment must already be set.
	 */
	public void setLevelIndex(int index) {
		levelIndex = index;
		gameFragment.show(category, levelIndex);
	}
	/**
	 * Moves to the next level and wraps at the category's lite limit. If App.LITE_LEVELS[category]
	 * is 5, index 4 becomes 5 and then 5 % 5 = 0, the first level. The modulo needs a positive
	 * limit, because an entry of 0 throws ArithmeticException.
	 */
	public void nextLevel() {
		levelIndex++;
		if (levelIndex > buttons.length) {
			levelIndex--;
		}
		levelIndex %= App.LITE_LEVELS[category];
		gameFragment.show(category, levelIndex);
	}
	public int getLevelIndex() {
		return levelIndex;
	}
	public void setMenu(MenuFragment menu) {
		this.menu = menu;
	}
	private void initListeners() {
		// Both the background and the home button return to the menu; only the home button plays
		// the click sound.
		root.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hide();
				menu.show();
			}
		});
		home.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hide();
				menu.show();
				sound.playSound(App.BUTTON_EFFECT);
			}
		});
	}
	protected int getCategory() {
		return category;
	}
	/**
	 * For each button, setFree first restores visibility. setSub_level switches the key prefix so
	 * that the following set() reads this category. setRestriction runs last so its image replaces
	 * the lock image. Example: with App.LITE_LEVELS[category] of 5, i from 5 to 14 is restricted,
	 * that is levels 6 to 15.
	 */
	public void show(int category, int overall) {
		this.category = category;
		// overall is only displayed, not stored.
		overallScore.setText("Total Score :"+overall);
		for (int i = 0; i < levelButtons.length; i++) {
			levelButtons[i].setFree();
			levelButtons[i].setSub_level(category);
			levelButtons[i].set();
			if (App.LITE_LEVELS[category]-1 < i) {
				levelButtons[i].setRestriction();
			}
		}
		// getFragmentManager needs the fragment to be attached, and each call replaces ft with a
		// new transaction.
		ft = getFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.fragment_slide_bottom_to_enter, R.anim.fragment_slide_top_to_bottom);
		ft.show(this);
		ft.commit();
	}
	public void hide() {
		ft = getFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit);
		ft.hide(this);
		ft.commit();
	}
	/**
	 * Stores the best values for the given category and level and unlocks that level; the stars on
	 * screen refresh only on the next show.
	 */
	public void setScore(int category, int level, int numOfStar, int score) {
		levelButtons[0].setScore(category, level, numOfStar, score);
	}
	public int getScore(int category, int level) {
		return levelButtons[0].getScore(category, level);
	}
	/**
	 * Level is folded into the button range 1..15, e.g. 15 stays 15 and 16 becomes 1.
	 */
	public void setUnLocked(int category, int level) {
		// Java's remainder keeps the sign, so level 0 gives (0-1)%15 = -1 and a result of 0, which
		// lies outside 1..15.
		int tempLevel  = (level - 1) % buttons.length + 1;
		levelButtons[0].setUnLocked(category, tempLevel);
	}
	/**
	 * Counts levels 1..15 whose stored lock flag is false; a level with no stored flag counts as
	 * locked. Level 1 has no flag until it is scored or unlocked, yet read() treats it as open, so
	 * a count of 0 is shown as 1, e.g. "1/15". The total is always the button count, not the lite
	 * limit.
	 */
	public String getUnlockedLevelCount(int category) {
		int total  = levelButtons.length;
		int unlocked = 0;
		for (int i = 0; i < levelButtons.length; i++) {
			if (!levelButtons[0].isLocked(category, i+1)) {
				unlocked ++;
			}
		}
		if (unlocked == 0) {
			unlocked =1;
		}
		return unlocked+"/"+total;
	}
	/**
	 * Sums the stored best score of levels 1..15; levels never played add 0.
	 */
	public int getTotalScoreOfCategory(int category) {
		int score = 0;
		for (int i = 0; i < levelButtons.length; i++) {
			score += levelButtons[0].getScore(category, i+1);
		}
		return score;
	}
	/**
	 * Binds one level's views and keeps its stars, score and lock state in step with
	 * SharedPreferences. Keys are category + "LEVEL" + ...; for category 2 and level 5 they are
	 * "2LEVELSTAR5" for stars, "2LEVEL5" for score and "2LEVEL5LOCK" for the lock flag.
	 */
	class LevelButton {
		private String LEVEL_STR_KEY= "LEVEL";
		/**
		 * Category used as the key prefix by read, write and the no-argument setUnLocked. It is 0
		 * until show calls setSub_level.
		 */
		private int sub_level = 0;
		/**
		 * Level number counting from 1; it is 0 only until the constructor assigns it.
		 */
		private int no = 0;
		private int numOfStar = 0;
		private int score = 0;
		private int restriction_button = R.drawable.level_lite_button_animation;
		private boolean isLocked = false;
		private static final int UNLOCKED = R.drawable.level_button_bg_animation; 
		private static final int LOCKED = R.drawable.level_button_animation; 
		private static final int STAR = R.drawable.star; 
		private static final int STAR_BG = R.drawable.level_transparent_star; 
		private SharedPreferences prefs;
		private ImageButton bg;
		private TextView text;
		private ImageView star1;
		private ImageView star2;
		private ImageView star3;
		private ImageView stars[];
		private LevelFragment fragment;
		public LevelButton(final LevelFragment levelFragment,final int levelNo,final View view,final int bg,final int text,final int star1,final int star2,final int star3) {
			this.fragment = levelFragment;
			Typeface tf = Typeface.createFromAsset(view.getContext().getAssets(), App.FONT);
			this.bg = (ImageButton)view.findViewById(bg);
			this.text = (TextView)view.findViewById(text);
			this.text.setTypeface(tf);
			this.text.setTextColor(view.getContext().getResources().getColor(R.color.levelTextColor));
			this.star1 = (ImageView)view.findViewById(star1);
			this.star2 = (ImageView)view.findViewById(star2);
			this.star3 = (ImageView)view.findViewById(star3);
			this.stars = new ImageView[3];
			this.stars[0] = this.star1;
			this.stars[1] = this.star2;
			this.stars[2] = this.star3;
			prefs = view.getContext().getSharedPreferences(App.PREFS_NAME,  Context.MODE_PRIVATE);
			if (this.no == 0) {
				this.no = levelNo;
				this.text.setText(""+levelNo);
				this.bg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Taps beyond the lite limit only show a toast, and taps on a locked level
						// inside the limit do nothing. The limit uses the fragment's category
						// field, which show updates together with sub_level.
						if (no-1 >= App.LITE_LEVELS[category]) {
							Toast.makeText(view.getContext(), getString(R.string.unavailable_in_lite), Toast.LENGTH_LONG).show();
						} else if (!isLocked) {
							sound.playSound(App.BUTTON_EFFECT);
							levelFragment.setLevelIndex(no-1);
							levelFragment.hide();
						}
					}
				});
			}
			// The first draw reads preferences with sub_level still 0.
			this.set();
		}
		/**
		 * Reloads state from preferences and redraws; setStar then writes the same star and score
		 * values back under the current sub_level.
		 */
		public void set() {
			this.read();
			this.setStar(numOfStar, score);
		}
		protected void setSub_level(int level) {
			sub_level = level;
		}
		/**
		 * Level 1 is always drawn open. Any other level shows the locked image and hides its
		 * number and stars while isLocked is true.
		 */
		private void setLockCase() {
			if (this.no == 1) {
				bg.setImageResource(UNLOCKED);
				this.text.setVisibility(View.VISIBLE);
				for (int i = 0; i < stars.length; i++) {
					stars[i].setVisibility(View.VISIBLE);
				}
			}
			if (!this.isLocked) {
				bg.setImageResource(UNLOCKED);
				this.text.setVisibility(View.VISIBLE);
				for (int i = 0; i < stars.length; i++) {
					stars[i].setVisibility(View.VISIBLE);
				}
			} else {
				if (no != 1) {
					bg.setImageResource(LOCKED);
					this.text.setVisibility(View.INVISIBLE);
					for (int i = 0; i < stars.length; i++) {
						stars[i].setVisibility(View.INVISIBLE);
					}
				}
			}
		}
		/**
		 * Only changes visibility and the image; stored state is untouched, and setFree restores
		 * visibility but not the image.
		 */
		public void setRestriction() {
			for (int i = 0; i < stars.length; i++) {
				stars[i].setVisibility(View.INVISIBLE);
				this.text.setVisibility(View.INVISIBLE);
			}
			bg.setImageResource(restriction_button);
		}
		public void setFree() {
			for (int i = 0; i < stars.length; i++) {
				stars[i].setVisibility(View.VISIBLE);
				this.text.setVisibility(View.VISIBLE);
			}
		}
		/**
		 * Fills the first numOfStar of the three slots: 2 gives star, star, empty. Values above 3
		 * fill all three and negatives fill none. The values are also persisted by write().
		 */
		public void setStar(int numOfStar,int score) {
			this.numOfStar = numOfStar;
			this.score = score;
			this.setLockCase();
			for (int i = 0; i < stars.length; i++) {
				if (i < numOfStar) {
					stars[i].setImageResource(STAR);
				} else {
					stars[i].setImageResource(STAR_BG);
				}
			}
			this.write();
		}
		/**
		 * Missing keys read as 0 stars, 0 score and locked; level 1 is forced open whatever is
		 * stored.
		 */
		private void read() {
			numOfStar = prefs.getInt(sub_level+LEVEL_STR_KEY+"STAR"+this.no, 0);
			score = prefs.getInt(sub_level+LEVEL_STR_KEY+this.no, 0);
			isLocked = prefs.getBoolean(sub_level+LEVEL_STR_KEY+this.no+"LOCK",true);
			if (this.no == 1) {
				isLocked = false;
			}
		}
		/**
		 * Leaves the lock flag alone; commit() writes synchronously.
		 */
		private void write() {
			Editor prefsEditor = prefs.edit();
			prefsEditor.putInt(sub_level+LEVEL_STR_KEY+"STAR"+this.no, numOfStar);
			prefsEditor.putInt(sub_level+LEVEL_STR_KEY+this.no , score);
			prefsEditor.commit();
		}
		public void setUnLocked() {
			Editor prefsEditor = prefs.edit();
			prefsEditor.putBoolean(sub_level+LEVEL_STR_KEY+this.no+"LOCK" , false);
			prefsEditor.commit();
		}
		/**
		 * Builds the key from its arguments rather than sub_level and no, so any button can unlock
		 * any level.
		 */
		public void setUnLocked(int category, int level) {
			Editor prefsEditor = prefs.edit();
			prefsEditor.putBoolean(category+LEVEL_STR_KEY+level+"LOCK" , false);
			prefsEditor.commit();
		}
		/**
		 * Stars and score are each compared with their stored value and keep their own best.
		 * Stored 2 stars and 300 with new 3 stars and 250 leaves 3 stars and 300. The played level
		 * itself is unlocked, not the one after it.
		 */
		public void setScore(int category, int level, int numOfStar,int score) {
			Editor prefsEditor = prefs.edit();
			//gets previous values
			int tempStar =  prefs.getInt(category+LEVEL_STR_KEY+"STAR"+level, 0);
			int tempScore = prefs.getInt(category+LEVEL_STR_KEY+level, 0);
			if (numOfStar>tempStar) {
				prefsEditor.putInt(category+LEVEL_STR_KEY+"STAR"+level, numOfStar);
			}
			if (score>tempScore) {
				prefsEditor.putInt(category+LEVEL_STR_KEY+level, score);
			}
			prefsEditor.putBoolean(category+LEVEL_STR_KEY+level+"LOCK" , false);
			prefsEditor.commit();
		}
		public int getScore(int category,int level) {
			return prefs.getInt(category+LEVEL_STR_KEY+level, 0);
		}
		public boolean isLocked(int category, int level) {
			// Defaults to true, so a level with no stored flag counts as locked.
			return prefs.getBoolean(category+LEVEL_STR_KEY+level+"LOCK",true);
		}
	}
}
