package com.telrelor.promotion;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.telrelor.framework.R;

/**
 * Hosts PromotionFragment with this launch's promotion, and closes at once when there is none to
 * show.
 */
public class PromotionActivity extends FragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_promo);

		PromotionFragment promo = (PromotionFragment) getSupportFragmentManager()
				.findFragmentById(R.id.promoFragment);
		if (!promo.setPromoContent()) {
			finish();
		}
	}
}
