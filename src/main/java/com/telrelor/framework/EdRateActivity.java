package com.telrelor.framework;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

/**
 * Asks for a rating. Rate now opens this app's store page and sets "dontshowagain" in the
 * preferences named App.PACKAGE_NAME, so the prompt is never shown again; later only closes it.
 */
public class EdRateActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ed_rate);

		findViewById(R.id.rate_now_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String prefix = com.telrelor.memoryfungamelite.App.IS_AMAZON_APPSTORE
						? com.telrelor.memoryfungamelite.App.AMAZON_PREFIX
						: com.telrelor.memoryfungamelite.App.GOOGLE_PLAY_PREFIX;
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(prefix
						+ com.telrelor.memoryfungamelite.App.PACKAGENAME)));
				getSharedPreferences(App.PACKAGE_NAME, MODE_PRIVATE).edit()
						.putBoolean("dontshowagain", true).commit();
				finish();
			}
		});

		findViewById(R.id.rate_maybe_later_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
