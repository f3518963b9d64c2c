/*
 * Drives one cold start step by step instead of through launch(), checking each activity's intent
 * and finishing state. It then checks that only the menu and animation screens show and that music
 * is playing. Finally it draws the menu window into a PNG file under target. Native graphics mode
 * makes that drawing yield real pixels.
 */
package com.telrelor.memoryfungamelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.telrelor.framework.SplashScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The README's start command: StartActivity, the splash screen, then the main menu. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest extends AppTest {

	@Test
	public void startLeadsThroughTheSplashToTheMenuWithMusic() throws Exception {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		Intent splashIntent = shadowOf(start).getNextStartedActivity();
		assertEquals(SplashScreen.class.getName(), splashIntent.getComponent().getClassName());
		assertTrue(start.isFinishing());

		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, splashIntent).setup().get();
		View image = splash.findViewById(com.telrelor.framework.R.id.SplashImageView);
		assertEquals(R.drawable.splash_image, imageOf(image));
		// 1900 ms is just short of SplashScreen's 2000 ms delay, so the splash must still be open;
		// the next 100 ms reach the delay.
		idle(1900);
		assertFalse(splash.isFinishing());
		idle(100);
		Intent menuIntent = shadowOf(splash).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), menuIntent.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		menu = Robolectric.buildActivity(MenuActivity.class, menuIntent).setup().get();
		// Runs main-looper work posted within the menu's first 500 ms before the screens are
		// checked.
		idle(500);
		assertTrue(shown(R.id.menuFragment));
		assertTrue(shown(R.id.animationFragment));
		int[] others = { R.id.settingsFragment, R.id.categoryFragment, R.id.levelFragment,
				R.id.gameFragment, R.id.scoreFragment, R.id.pauseFragment, R.id.quitFragment,
				R.id.aboutFragment };
		for (int other : others) {
			assertFalse(shown(other));
		}
		assertTrue(musicPlayer().isPlaying());

		View screen = menu.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, and the file path is relative to the
		// working directory.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream png = new FileOutputStream("target/menu.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
		System.out.println("Main menu reached; its picture is in target/menu.png");
	}
}
