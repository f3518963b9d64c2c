/*
 * Holds the game's settings and content as static tables: build flags, store link parts, four
 * decks of Card objects, the level table, animation frame lists and sound ids. The flags all
 * derive from BuildConfig.DEBUG. setAppInfo copies a few of these values into the static setters
 * of com.telrelor.framework.App, reading each one at call time. Derived arrays such as
 * LITE_LEVELS, CATEGORY_AND_IMAGES, fireworkAnimationDurations and STAR_EFFECT_SOUNDS are built
 * during class initialization in declaration order, so each one captures the fields declared above
 * it as they stand at that moment.
 */
package com.telrelor.memoryfungamelite;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;

import com.telrelor.tools.MusicEffect;

/**
 * Declares no instance fields or overrides; every member is static, so its value lives for the
 * whole process and is shared by every caller.
 */
public final class App extends Application {

	/**
	 * Read from this class's package at runtime, so it is "com.telrelor.memoryfungamelite". That
	 * differs from PACKAGENAME below.
	 */
	public static String PACKAGE_NAME = App.class.getPackage().getName();

	/****************** SETTINGS ****************************/
	public static final boolean DEBUG = BuildConfig.DEBUG;
	/**
	 * With BuildConfig.DEBUG false this is false, so IS_LITE below is !false = true, and the
	 * ternaries on the lite counts further down choose 4 rather than 1.
	 */
	public static final boolean TRIAL = BuildConfig.DEBUG;

	public static final boolean IS_LITE = !TRIAL;

	/**
	 * Also follows BuildConfig.DEBUG directly, so it is false as built; DEBUG, TRIAL, IS_LITE and
	 * this flag all change together when the build flag changes.
	 */
	public static final boolean IS_AMAZON_APPSTORE = BuildConfig.DEBUG;
	public static final int APP_RATER_FIRST_SHOW_COUNT = 2;

	public static final int TRIAL_LEVEL_NUM = 6;

	public static final String PREFS_NAME = "MEMORY_GAME";

	public static final String FONT = "font/Public Gothic Vintage.ttf";

	/**
	 * PACKAGENAME and FULL_VERSION_PACKAGENAME hold the same literal, and neither is what
	 * setAppInfo passes on.
	 */
	public static final String PACKAGENAME = "com.honeybee.android.memorygame";
	public static final String FULL_VERSION_PACKAGENAME = "com.honeybee.android.memorygame";
	/**
	 * Already URL-encoded, with %20 for the space, so it can be appended to a query string as is.
	 */
	public static final String PUBLISHER = "Example%20Studio"; // publisher name used in store searches

	/**
	 * Each of the three prefixes ends in a query parameter with no value, so a package name, or
	 * PUBLISHER for the publisher prefix, has to be appended to form a complete store link.
	 */
	public static final String AMAZON_PREFIX = "http://www.amazon.com/gp/mas/dl/android?p=";
	public static final String GOOGLE_PLAY_PREFIX = "market://details?id=";
	public static final String GOOGLE_PLAY_PUBLISHER_PREFIX = "market://search?q=pub:";

	public static final int APP_ID = 20130313;
	/********************************************************/

	/******************* APP INFO ***************************/
	public static final int APP_SPLASH_IMAGE = R.drawable.splash_image;
	/**
	 * Zero is handed unchanged to setAppIntroSound; unlike the other sound fields here it holds no
	 * R.raw id.
	 */
	public static int APP_SPLASH_INTRO_SOUND = 0;
	/**
	 * Non-final, so reassigning it before setAppInfo runs changes the activity handed to the
	 * framework.
	 */
	public static Class<?> START_ACTIVITY = MenuActivity.class;
	public static com.telrelor.framework.App appInfo;
	public static MusicEffect music;

	/**
	 * Copies the settings above into the static setters of com.telrelor.framework.App. The package
	 * name passed is this class's own package, the same value as PACKAGE_NAME and not PACKAGENAME.
	 */
	public static void setAppInfo(Context c) {

		// Each setter receives the field's value at the moment of this call, so reassigning a
		// non-final field such as APP_SPLASH_INTRO_SOUND or START_ACTIVITY only takes effect if
		// done before setAppInfo.
		com.telrelor.framework.App.setAppInfo(APP_ID);
		com.telrelor.framework.App.setAppSplashImage(APP_SPLASH_IMAGE);
		com.telrelor.framework.App.setAppIntroSound(APP_SPLASH_INTRO_SOUND);
		com.telrelor.framework.App.setAppStartActivity(START_ACTIVITY);
		com.telrelor.framework.App.setPACKAGE_NAME(PACKAGE_NAME);
	}

	/********************************************************/
	/********************** LEVELS SETTINGS *****************/
	public static int LETTERS_LITE_VERSION_LEVEL_COUNT = 4;
	/**
	 * With TRIAL false each of these three is 4; were TRIAL true, objects, foods and colors would
	 * drop to 1 while letters stays at 4.
	 */
	public static int OBJECTS_LITE_VERSION_LEVEL_COUNT = TRIAL ? 1 : 4;
	public static int FOODS_LITE_VERSION_LEVEL_COUNT = TRIAL ? 1 : 4;
	public static int COLORS_LITE_VERSION_LEVEL_COUNT = TRIAL ? 1 : 4;

	/**
	 * The int values are copied in when the class initializes, so assigning one of the counts
	 * later leaves this array unchanged. Its order, letters, objects, foods, colors, matches
	 * CATEGORY_AND_IMAGES index by index.
	 */
	public static int[] LITE_LEVELS = { LETTERS_LITE_VERSION_LEVEL_COUNT,
			OBJECTS_LITE_VERSION_LEVEL_COUNT,
			FOODS_LITE_VERSION_LEVEL_COUNT,
			COLORS_LITE_VERSION_LEVEL_COUNT };

	/**
	 * A single MediaPlayer built at class load and shared through App.mp; the reference is final,
	 * so callers must reuse this one instance.
	 */
	public static final MediaPlayer mp = new MediaPlayer();

	/**
	 * 35 cards, A to Z and then the digits 1 to 9, all with the l_closed back; this is entry 0 of
	 * CATEGORY_AND_IMAGES. Every deck holds single shared Card instances, so a joker set on a card
	 * stays on it until resetJoker is called.
	 */
	public static Card[] letters = { new Card(R.drawable.l_closed, R.drawable.l_a, R.raw.a),
			new Card(R.drawable.l_closed, R.drawable.l_b, R.raw.b),
			new Card(R.drawable.l_closed, R.drawable.l_c, R.raw.c),
			new Card(R.drawable.l_closed, R.drawable.l_d, R.raw.d),
			new Card(R.drawable.l_closed, R.drawable.l_e, R.raw.e),

			new Card(R.drawable.l_closed, R.drawable.l_f, R.raw.f),
			new Card(R.drawable.l_closed, R.drawable.l_g, R.raw.g),
			new Card(R.drawable.l_closed, R.drawable.l_h, R.raw.h),
			new Card(R.drawable.l_closed, R.drawable.l_i, R.raw.i),
			new Card(R.drawable.l_closed, R.drawable.l_j, R.raw.j),

			new Card(R.drawable.l_closed, R.drawable.l_k, R.raw.k),
			new Card(R.drawable.l_closed, R.drawable.l_l, R.raw.l),
			new Card(R.drawable.l_closed, R.drawable.l_m, R.raw.m),
			new Card(R.drawable.l_closed, R.drawable.l_n, R.raw.n),
			new Card(R.drawable.l_closed, R.drawable.l_o, R.raw.o),

			new Card(R.drawable.l_closed, R.drawable.l_p, R.raw.p),
			new Card(R.drawable.l_closed, R.drawable.l_q, R.raw.q),
			new Card(R.drawable.l_closed, R.drawable.l_r, R.raw.r),
			new Card(R.drawable.l_closed, R.drawable.l_s, R.raw.s),
			new Card(R.drawable.l_closed, R.drawable.l_t, R.raw.t),

			new Card(R.drawable.l_closed, R.drawable.l_u, R.raw.u),
			new Card(R.drawable.l_closed, R.drawable.l_v, R.raw.v),
			new Card(R.drawable.l_closed, R.drawable.l_w, R.raw.w),
			new Card(R.drawable.l_closed, R.drawable.l_x, R.raw.x),
			new Card(R.drawable.l_closed, R.drawable.l_y, R.raw.y),

			new Card(R.drawable.l_closed, R.drawable.l_z, R.raw.z),

			new Card(R.drawable.l_closed, R.drawable.n_1, R.raw.one),
			new Card(R.drawable.l_closed, R.drawable.n_2, R.raw.two),
			new Card(R.drawable.l_closed, R.drawable.n_3, R.raw.three),
			new Card(R.drawable.l_closed, R.drawable.n_4, R.raw.four),
			new Card(R.drawable.l_closed, R.drawable.n_5, R.raw.five),

			new Card(R.drawable.l_closed, R.drawable.n_6, R.raw.six),
			new Card(R.drawable.l_closed, R.drawable.n_7, R.raw.seven),
			new Card(R.drawable.l_closed, R.drawable.n_8, R.raw.eight),
			new Card(R.drawable.l_closed, R.drawable.n_9, R.raw.nine) };

	/**
	 * 32 cards, all with the o_closed back; entry 1 of CATEGORY_AND_IMAGES.
	 */
	public static Card[] objects = {
			new Card(R.drawable.o_closed, R.drawable.o_bed, R.raw.bed),
			new Card(R.drawable.o_closed, R.drawable.o_book, R.raw.book),
			new Card(R.drawable.o_closed, R.drawable.o_boots, R.raw.boots),
			new Card(R.drawable.o_closed, R.drawable.o_car, R.raw.car),
			new Card(R.drawable.o_closed, R.drawable.o_clock, R.raw.clock),

			new Card(R.drawable.o_closed, R.drawable.o_coloredpencils, R.raw.colored_pencils),
			new Card(R.drawable.o_closed, R.drawable.o_cup, R.raw.cup),
			new Card(R.drawable.o_closed, R.drawable.o_drum, R.raw.drum),
			new Card(R.drawable.o_closed, R.drawable.o_flute, R.raw.flute),
			new Card(R.drawable.o_closed, R.drawable.o_glass, R.raw.glass),

			new Card(R.drawable.o_closed, R.drawable.o_gloves, R.raw.gloves),
			new Card(R.drawable.o_closed, R.drawable.o_guitar, R.raw.guitar),
			new Card(R.drawable.o_closed, R.drawable.o_hat, R.raw.hat),
			new Card(R.drawable.o_closed, R.drawable.o_lamp, R.raw.lamp),
			new Card(R.drawable.o_closed, R.drawable.o_mirror, R.raw.mirror),

			new Card(R.drawable.o_closed, R.drawable.o_notebook, R.raw.notebook),
			new Card(R.drawable.o_closed, R.drawable.o_pan, R.raw.pan),
			new Card(R.drawable.o_closed, R.drawable.o_pencil, R.raw.pencil),
			new Card(R.drawable.o_closed, R.drawable.o_phone, R.raw.phone),
			new Card(R.drawable.o_closed, R.drawable.o_scarf, R.raw.scarf),

			new Card(R.drawable.o_closed, R.drawable.o_schoolbag, R.raw.school_bag),
			new Card(R.drawable.o_closed, R.drawable.o_shoes, R.raw.shoes),
			new Card(R.drawable.o_closed, R.drawable.o_socks, R.raw.socks),
			new Card(R.drawable.o_closed, R.drawable.o_sofa, R.raw.sofa),
			new Card(R.drawable.o_closed, R.drawable.o_sunglasses, R.raw.sunglasses),

			new Card(R.drawable.o_closed, R.drawable.o_sweater, R.raw.sweater),
			new Card(R.drawable.o_closed, R.drawable.o_tractor, R.raw.tractor),
			new Card(R.drawable.o_closed, R.drawable.o_television, R.raw.television),
			new Card(R.drawable.o_closed, R.drawable.o_umbrella, R.raw.umbrella),
			new Card(R.drawable.o_closed, R.drawable.o_vase, R.raw.vase),

			new Card(R.drawable.o_closed, R.drawable.o_wardrobe, R.raw.wardrobe),
			new Card(R.drawable.o_closed, R.drawable.o_xylophone, R.raw.xylophone) };

	/**
	 * 25 cards, all with the f_closed back; entry 2 of CATEGORY_AND_IMAGES.
	 */
	public static Card[] foods = { new Card(R.drawable.f_closed, R.drawable.f_apple, R.raw.apple),
			new Card(R.drawable.f_closed, R.drawable.f_banana, R.raw.banana),
			new Card(R.drawable.f_closed, R.drawable.f_bread, R.raw.bread),
			new Card(R.drawable.f_closed, R.drawable.f_cake, R.raw.cake),
			new Card(R.drawable.f_closed, R.drawable.f_carrot, R.raw.carrot),

			new Card(R.drawable.f_closed, R.drawable.f_cheese, R.raw.cheese),
			new Card(R.drawable.f_closed, R.drawable.f_cherry, R.raw.cherry),
			new Card(R.drawable.f_closed, R.drawable.f_corn, R.raw.corn),
			new Card(R.drawable.f_closed, R.drawable.f_cupcake, R.raw.cupcake),
			new Card(R.drawable.f_closed, R.drawable.f_eggplant, R.raw.eggplant),

			new Card(R.drawable.f_closed, R.drawable.f_grapes, R.raw.grapes),
			new Card(R.drawable.f_closed, R.drawable.f_greenapple, R.raw.green_apple),
			new Card(R.drawable.f_closed, R.drawable.f_icecream, R.raw.ice_cream),
			new Card(R.drawable.f_closed, R.drawable.f_lemon, R.raw.lemon),
			new Card(R.drawable.f_closed, R.drawable.f_onion, R.raw.onion),

			new Card(R.drawable.f_closed, R.drawable.f_orange, R.raw.orange),
			new Card(R.drawable.f_closed, R.drawable.f_peach, R.raw.peach),
			new Card(R.drawable.f_closed, R.drawable.f_pear, R.raw.pear),
			new Card(R.drawable.f_closed, R.drawable.f_pepper, R.raw.pepper),
			new Card(R.drawable.f_closed, R.drawable.f_pomegranate, R.raw.pomegranate),

			new Card(R.drawable.f_closed, R.drawable.f_potato, R.raw.potato),
			new Card(R.drawable.f_closed, R.drawable.f_pumpkin, R.raw.pumpkin),
			new Card(R.drawable.f_closed, R.drawable.f_strawberry, R.raw.strawberry),
			new Card(R.drawable.f_closed, R.drawable.f_tomato, R.raw.tomato),
			new Card(R.drawable.f_closed, R.drawable.f_watermelon, R.raw.watermelon) };

	/**
	 * 30 cards: twelve colors followed by eighteen shapes, all with the c_closed back, the s_
	 * images included; entry 3 of CATEGORY_AND_IMAGES. The trailing comma before the closing brace
	 * adds no element.
	 */
	public static Card[] colorsAndShapes = {
			new Card(R.drawable.c_closed, R.drawable.c_aqua, R.raw.aqua),
			new Card(R.drawable.c_closed, R.drawable.c_black, R.raw.black),
			new Card(R.drawable.c_closed, R.drawable.c_blue, R.raw.blue),
			new Card(R.drawable.c_closed, R.drawable.c_brown, R.raw.brown),
			new Card(R.drawable.c_closed, R.drawable.c_gray, R.raw.gray),

			new Card(R.drawable.c_closed, R.drawable.c_green, R.raw.green),
			new Card(R.drawable.c_closed, R.drawable.c_orange, R.raw.orange),
			new Card(R.drawable.c_closed, R.drawable.c_pink, R.raw.pink),
			new Card(R.drawable.c_closed, R.drawable.c_purple, R.raw.purple),
			new Card(R.drawable.c_closed, R.drawable.c_red, R.raw.red),

			new Card(R.drawable.c_closed, R.drawable.c_white, R.raw.white),
			new Card(R.drawable.c_closed, R.drawable.c_yellow, R.raw.yellow),
			new Card(R.drawable.c_closed, R.drawable.s_circle, R.raw.circle),
			new Card(R.drawable.c_closed, R.drawable.s_cone, R.raw.cone),
			new Card(R.drawable.c_closed, R.drawable.s_cross, R.raw.cross),

			new Card(R.drawable.c_closed, R.drawable.s_cube, R.raw.cube),
			new Card(R.drawable.c_closed, R.drawable.s_cylinder, R.raw.cylinder),
			new Card(R.drawable.c_closed, R.drawable.s_diamond, R.raw.diamond),
			new Card(R.drawable.c_closed, R.drawable.s_heart, R.raw.heart),
			new Card(R.drawable.c_closed, R.drawable.s_hexagon, R.raw.hexagon),

			new Card(R.drawable.c_closed, R.drawable.s_octagon, R.raw.octagon),
			new Card(R.drawable.c_closed, R.drawable.s_oval, R.raw.oval),
			new Card(R.drawable.c_closed, R.drawable.s_pentagon, R.raw.pentagon),
			new Card(R.drawable.c_closed, R.drawable.s_rectangle, R.raw.rectangle),
			new Card(R.drawable.c_closed, R.drawable.s_semicircle, R.raw.semi_circle),

			new Card(R.drawable.c_closed, R.drawable.s_sphere, R.raw.sphere),
			new Card(R.drawable.c_closed, R.drawable.s_square, R.raw.square),
			new Card(R.drawable.c_closed, R.drawable.s_star, R.raw.star),
			new Card(R.drawable.c_closed, R.drawable.s_trapezoid, R.raw.trapezoid),
			new Card(R.drawable.c_closed, R.drawable.s_triangle, R.raw.triangle), };

	/**
	 * Holds references to the four deck arrays rather than copies, so element changes in a deck
	 * show here, but reassigning a field such as letters afterwards would not. The trailing comma
	 * adds no fifth entry.
	 */
	public static Card[][] CATEGORY_AND_IMAGES = { letters, objects, foods,
			colorsAndShapes, };

	/**
	 * Fifteen levels; the first, third, fifth and every second one after that, eight in all, carry
	 * a nested three-argument LevelInfo, while the other seven take only the seven ints.
	 */
	public static LevelInfo levels[] = {
			new LevelInfo(4, 2, 70, 0, 0, 0, 0, new LevelInfo(2, 2, 30)),

			new LevelInfo(5, 2, 80, 0, 1, 0, 0),
			new LevelInfo(4, 3, 90, 1, 0, 1, 2, new LevelInfo(4, 2, 70)),

			new LevelInfo(4, 4, 180, 0, 1, 0, 0),
			new LevelInfo(4, 4, 180, 1, 0, 1, 2, new LevelInfo(5, 2, 120)),
			new LevelInfo(5, 4, 200, 0, 0, 1, 3),

			new LevelInfo(6, 4, 220, 0, 0, 1, 2, new LevelInfo(4, 3, 120)),
			new LevelInfo(6, 4, 220, 1, 0, 1, 2),
			new LevelInfo(6, 5, 240, 0, 0, 1, 3, new LevelInfo(4, 3, 120)),

			new LevelInfo(8, 4, 290, 0, 0, 2, 2),
			new LevelInfo(6, 6, 360, 0, 0, 2, 2, new LevelInfo(4, 4, 120)),
			new LevelInfo(6, 6, 360, 1, 0, 2, 3),

			new LevelInfo(8, 5, 400, 0, 0, 3, 3, new LevelInfo(5, 4, 120)),
			new LevelInfo(7, 6, 450, 0, 0, 3, 4),
			new LevelInfo(8, 6, 600, 1, 0, 5, 4, new LevelInfo(6, 4, 120)) };

	public static int[] ANIMATION_BOMB = new int[] { R.drawable.anim_bomb_1,
			R.drawable.anim_bomb_2, R.drawable.anim_bomb_3,
			R.drawable.anim_bomb_4, R.drawable.anim_bomb_5,
			R.drawable.anim_bomb_6 };

	/**
	 * Six frames, the same count as ANIMATION_BOMB.
	 */
	public static int[] ANIMATION_CLOCK_ANIMATION = new int[] {
			R.drawable.anim_1_timer, R.drawable.anim_2_timer,
			R.drawable.anim_3_timer, R.drawable.anim_4_timer,
			R.drawable.anim_5_timer, R.drawable.anim_6_timer };

	/**
	 * Starts with the six frames of ANIMATION_BOMB, then 16 explosion frames, 22 in all.
	 */
	public static int[] ANIMATION_BOMB_SELECTED = new int[] {
			R.drawable.anim_bomb_1, R.drawable.anim_bomb_2,
			R.drawable.anim_bomb_3, R.drawable.anim_bomb_4,
			R.drawable.anim_bomb_5, R.drawable.anim_bomb_6,
			R.drawable.explosion_1, R.drawable.explosion_2,
			R.drawable.explosion_3, R.drawable.explosion_4,
			R.drawable.explosion_5, R.drawable.explosion_6,
			R.drawable.explosion_7, R.drawable.explosion_8,
			R.drawable.explosion_9, R.drawable.explosion_10,
			R.drawable.explosion_11, R.drawable.explosion_12,
			R.drawable.explosion_13, R.drawable.explosion_14,
			R.drawable.explosion_15, R.drawable.explosion_16 };

	public static int[] ANIMATION_LEFT_BOTTOM_LEAF = new int[] {
			R.drawable.left_bottom_leaf_1, R.drawable.left_bottom_leaf_2,
			R.drawable.left_bottom_leaf_3, R.drawable.left_bottom_leaf_4 };

	public static int[] ANIMATION_LEFT_TOP_LEAF = new int[] {
			R.drawable.left_top_leaf_1, R.drawable.left_top_leaf_2,
			R.drawable.left_top_leaf_3, R.drawable.left_top_leaf_4 };

	public static int[] ANIMATION_RIGHT_BOTTOM_LEAF = new int[] {

	R.drawable.right_bottom_leaf_2,
			R.drawable.right_bottom_leaf_3,
			R.drawable.right_bottom_leaf_4,
			R.drawable.right_botton_leaf_1
	};

	public static int[] ANIMATION_RIGHT_TOP_LEAF = new int[] {
			R.drawable.right_top_leaf_1, R.drawable.right_top_leaf_2,
			R.drawable.right_top_leaf_3, R.drawable.right_top_leaf_4 };

	public static int[] ANIMATION_STAR = new int[] { R.drawable.star_shape_1,
			R.drawable.star_shape_10, R.drawable.star_shape_11,
			R.drawable.star_shape_12, R.drawable.star_shape_13,
			R.drawable.star_shape_2, R.drawable.star_shape_3,
			R.drawable.star_shape_4, R.drawable.star_shape_5,
			R.drawable.star_shape_6, R.drawable.star_shape_7,
			R.drawable.star_shape_8, R.drawable.star_shape_9 };

	/**
	 * Read only while fireworkAnimationDurations is being built, so changing it later leaves that
	 * array as it was; it is package-private and not final.
	 */
	static int fireDuration = 50;
	/**
	 * Twenty entries: nineteen copies of fireDuration and a final 1000. With fireDuration at 50
	 * the total is 19 × 50 + 1000 = 1950, in whatever unit these entries use.
	 */
	public static int[] fireworkAnimationDurations = { fireDuration,
			fireDuration, fireDuration, fireDuration, fireDuration,
			fireDuration, fireDuration, fireDuration, fireDuration,
			fireDuration, fireDuration, fireDuration, fireDuration,
			fireDuration, fireDuration, fireDuration, fireDuration,
			fireDuration, fireDuration, 1000 };

	/**
	 * Twenty frames, the same count as fireworkAnimationDurations, so adding or removing a frame
	 * here without doing the same there breaks their one-to-one match by index.
	 */
	public static int[] fireworkAnimation = { R.drawable.anim_firework_1,
			R.drawable.anim_firework_2, R.drawable.anim_firework_3,
			R.drawable.anim_firework_4, R.drawable.anim_firework_5,
			R.drawable.anim_firework_6, R.drawable.anim_firework_7,
			R.drawable.anim_firework_8, R.drawable.anim_firework_9,
			R.drawable.anim_firework_10, R.drawable.anim_firework_11,
			R.drawable.anim_firework_12, R.drawable.anim_firework_13,
			R.drawable.anim_firework_14, R.drawable.anim_firework_15,
			R.drawable.anim_firework_16, R.drawable.anim_firework_17,
			R.drawable.anim_firework_18, R.drawable.anim_firework_19,
			R.drawable.anim_firework_20 };

	public static int ONE_STAR_SOUND = R.raw.rising_1;
	public static int TWO_STARS_SOUND = R.raw.rising_2;
	public static int THREE_STARS_SOUND = R.raw.rising_3;
	public static int VICTORY_SOUND = R.raw.rising_4;

	/**
	 * Several effects share a resource: CARD_MATCH_EFFECT and BUTTON_EFFECT are both coin, and
	 * CARD_MOVE_EFFECT and STAR_CARD_EFFECT are both check.
	 */
	public static int CARD_MOVE_EFFECT = R.raw.check;
	public static int CARD_MATCH_EFFECT = R.raw.coin;
	public static int BOMB_MATCH_EFFECT = R.raw.explosion_effect;
	public static int CLOCK_MATCH_EFFECT = R.raw.x;
	public static int STAR_MATCH_EFFECT = R.raw.bubble_pop;

	public static int BOMB_CARD_EFFECT = R.raw.xx;
	public static int CLOCK_CARD_EFFECT = R.raw.zzz;
	public static int STAR_CARD_EFFECT = R.raw.check;

	public static int BUTTON_EFFECT = R.raw.coin;

	/**
	 * Filled from the four sound fields during class initialization, so reassigning ONE_STAR_SOUND
	 * or the others afterwards does not change it. Indexes 0 to 2 hold the one-, two- and
	 * three-star sounds and index 3 holds VICTORY_SOUND.
	 */
	public static int[] STAR_EFFECT_SOUNDS = { ONE_STAR_SOUND,
			TWO_STARS_SOUND, THREE_STARS_SOUND, VICTORY_SOUND };

}
