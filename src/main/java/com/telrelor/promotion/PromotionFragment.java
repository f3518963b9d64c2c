/*
 * Shows a full-screen promotion for one of a fixed set of apps, chosen by a launch count stored in
 * the app's shared preferences. onCreateView inflates the layout, binds the buttons and wires
 * their click listeners. setPromoContent must run after that, because it fills the image view and
 * sets the URL that the get-it-free button opens. Taking a promotion stores its URL as a true flag
 * in the same preferences, and setPromoContent then declines to show that promotion again. show
 * and hide toggle the fragment's visibility through separate fragment transactions.
 */
package com.telrelor.promotion;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telrelor.framework.App;
import com.telrelor.framework.R;

public class PromotionFragment extends Fragment {

	private FragmentTransaction ft;

	private ImageButton getItFree, otherApp, notNow;
	private ImageView promoContent;
	private RelativeLayout root;

	View view;

	SharedPreferences.Editor editor;
	SharedPreferences prefs;
	private Handler handler;

	private final String OTHER_APPS_URL = "http://www.appbrain.com/browse/dev/ExampleStudio";
	private String PROMO_URL = "";
	Promo promo;

	private Runnable notNowRunnable;

	class Promo {
		int img;
		String url;

		public Promo(int img, String url) {
			this.img = img;
			this.url = url;
		}

		public String getUrl() {
			return url;
		}

		public int getImg() {
			return img;
		}
	}

	/**
	 * Order matters here: setPromoContent picks an entry by launch count modulo this array's
	 * length, so reordering or adding entries changes which promotion a given launch shows.
	 */
	private Promo [] appSources = new Promo[] {
			new Promo(R.drawable.animals_memory_game_splash,
					"https://play.google.com/store/apps/details?id=com.example.kidsgames.animalsmemorygamelite"),
			new Promo(R.drawable.kids_fun_memory_game_splash,
					"https://play.google.com/store/apps/details?id=com.example.kidsgames.funmemorygamelite"),
			new Promo(R.drawable.kids_memory_game_plus_splash,
					"https://play.google.com/store/apps/details?id=com.example.kidsgames.memorygamelite"),
			new Promo(R.drawable.preschool_memory_game_splash,
					"https://play.google.com/store/apps/details?id=com.example.kidsgames.preschoolmemorygameplite") };

	public PromotionFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_promo, container, false);

		getItFree = (ImageButton) view.findViewById(R.id.getItFreeButton);
		otherApp = (ImageButton) view.findViewById(R.id.otherApps);
		notNow = (ImageButton) view.findViewById(R.id.notNow);
		promoContent = (ImageView) view.findViewById(R.id.promoBg);
		root = (RelativeLayout) view.findViewById(R.id.root);

		// This is the same preferences file that setPromoContent reads.
		prefs = view.getContext().getSharedPreferences(App.PACKAGE_NAME, Context.MODE_PRIVATE);
		editor = prefs.edit();

		setListeners();

		return view;
	}

	private void setListeners() {
		View.OnClickListener getItFreeListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(PROMO_URL));
				startActivity(browserIntent);
				// marks this promotion as taken, so setPromoContent offers it no more
				editor.putBoolean(PROMO_URL, true);
				editor.commit();
			}
		};
		getItFree.setOnClickListener(getItFreeListener);

		View.OnClickListener otherAppListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(OTHER_APPS_URL));
				startActivity(browserIntent);
			}
		};
		otherApp.setOnClickListener(otherAppListener);

		View.OnClickListener notNowListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				hide();
				// Hides the fragment and then finishes the hosting activity, so dismissing the
				// promotion also closes its screen.
				getActivity().finish();
			}
		};
		notNow.setOnClickListener(notNowListener);

		View.OnClickListener rootListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// do nothing
			}
		};
		// Registering a listener makes the root clickable, so it consumes taps on empty parts of
		// the promotion and they do not reach views underneath.
		root.setOnClickListener(rootListener);
	}


	/**
	 * Returns true after loading the chosen promotion's image and URL when that promotion has not
	 * been taken yet. Returns false when it was taken or the array is empty, and then the previous
	 * image and URL stay in place. For example, a launch count of 6 with four entries picks index
	 * 2. promoContent must already exist, so onCreateView has to run first.
	 */
	public boolean setPromoContent() {
		boolean result = false;
		SharedPreferences prefs = getActivity().getSharedPreferences(
				App.PACKAGE_NAME, Context.MODE_PRIVATE);
		long launch_count = prefs.getLong("launch_count", 0);

		if (appSources.length> 0) {
			promo = appSources[(int) (launch_count % appSources.length)];
			boolean isSelected = prefs.getBoolean(promo.getUrl(),
					false);
			if (!isSelected) {
				promoContent.setImageResource(promo.getImg());
				PROMO_URL = promo.getUrl();
			}
			if (isSelected == false) {
				result = true;
			}
		}
		return result;
	}

	public void show() {
		// Each call begins and commits its own transaction, and ft only holds the transaction for
		// the moment.
		ft = getFragmentManager().beginTransaction();
		ft.show(this);
		ft.commit();
	}

	public void hide() {
		ft = getFragmentManager().beginTransaction();
		ft.hide(this);
		ft.commit();
	}
}
