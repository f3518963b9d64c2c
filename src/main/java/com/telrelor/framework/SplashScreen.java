/*
 * Reads the splash image, intro sound and start activity that App was given before launch. It
 * shows the image and starts the sound when its id is not zero. After a fixed delay on the main
 * thread it starts the next activity and finishes itself, so App's setters must have run before
 * this activity is created.
 */
package com.telrelor.framework;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

/**
 * Shows the app's splash image, plays its intro sound when one is set, then opens the app's start
 * activity and finishes.
 */
public class SplashScreen extends Activity {

	/**
	 * Delay in milliseconds before the start activity opens; the launch tests idle the main looper
	 * for exactly this long.
	 */
	private static final int SPLASH_TIME = 2000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		ImageView splash = (ImageView) findViewById(R.id.SplashImageView);
		splash.setImageResource(App.getAppSplashImage());

		if (App.getAppIntroSound() != 0) {
			MediaPlayer intro = MediaPlayer.create(this, App.getAppIntroSound());
			intro.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// Released here once playback completes, since no field keeps the player.
					mp.release();
				}
			});
			intro.start();
		}

		// The Handler binds to the looper of the thread running onCreate, so the runnable runs on
		// the main thread after SPLASH_TIME.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent();
				intent.setClass(SplashScreen.this, App.getAppStartActivity());
				startActivity(intent);
				finish();
			}
		}, SPLASH_TIME);
	}
}
