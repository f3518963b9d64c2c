/*
 * Prepares app-wide info and the background music that MenuActivity plays, opens the splash
 * screen, and finishes itself so it is left off the back stack.
 */
package com.telrelor.memoryfungamelite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telrelor.framework.SplashScreen;
import com.telrelor.tools.MusicEffect;

public class StartActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		App.setAppInfo(getBaseContext());

		Intent intent = new Intent();
		intent.setClass(this, SplashScreen.class);

		App.music = new MusicEffect(this, R.raw.game_background_loop);
		startActivity(intent);
		finish();

	}

}
