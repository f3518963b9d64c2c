package com.telrelor.framework;

/**
 * The settings an app hands to the framework before its splash screen starts: the app id, the
 * splash image, the intro sound (0 means none), the activity that follows the splash and the
 * package name whose preferences hold the launch count.
 */
public class App {

	public static String PACKAGE_NAME;

	private static int appId;
	private static int appSplashImage;
	private static int appIntroSound;
	private static Class<?> appStartActivity;

	public static void setAppInfo(int id) {
		appId = id;
	}

	public static void setAppSplashImage(int splashImage) {
		appSplashImage = splashImage;
	}

	public static void setAppIntroSound(int introSound) {
		appIntroSound = introSound;
	}

	public static void setAppStartActivity(Class<?> startActivity) {
		appStartActivity = startActivity;
	}

	public static void setPACKAGE_NAME(String packageName) {
		PACKAGE_NAME = packageName;
	}

	public static int getAppSplashImage() {
		return appSplashImage;
	}

	public static int getAppIntroSound() {
		return appIntroSound;
	}

	public static Class<?> getAppStartActivity() {
		return appStartActivity;
	}
}
