/*
 * Shows a static text screen in the app font and trades places with the menu fragment through
 * animated show and hide transactions. setSound and setMenu must be called before the screen is
 * tapped or show() runs, because both paths dereference those fields. show() hides the menu first
 * and marks this fragment active; a tap on the background or the home button plays a sound, hides
 * this fragment and shows the menu again.
 */
package com.telrelor.memorygame.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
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

public class AboutFragment extends Fragment {

	private SoundEffect sound;
	private ImageButton home;
	private TextView text;
	private RelativeLayout root;

	private Handler handler;

	private Runnable homeRunnable;

	private FragmentTransaction ft;

	private MenuFragment menu;

	/**
	 * True between show() and the next hide(); other screens read it through isActive().
	 */
	private boolean isActive = false;

	public void setSound(SoundEffect sound) {
		this.sound = sound;
	}

	public void setMenu(MenuFragment menu) {
		this.menu = menu;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.fragment_about, container, false);

		Typeface tf = Typeface.createFromAsset(view.getContext().getAssets(),
				App.FONT);

		home = (ImageButton) view.findViewById(R.id.home);
		root = (RelativeLayout) view.findViewById(R.id.root);

		text = (TextView) view.findViewById(R.id.textView1);
		text.setTypeface(tf);
		// Adds 1.2 px to each line and then doubles the spacing.
		text.setLineSpacing(1.2f, 2.0f);

		handler = new Handler();

		// One listener serves both the background and the home button, so either tap leaves the
		// screen the same way.
		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				sound.playSound(App.BUTTON_EFFECT);
				hide();
				menu.show();
			}
		};

		root.setOnClickListener(listener);
		home.setOnClickListener(listener);

		return view;
	}

	public void setHomeRunnable(Runnable homeRunnable) {
		this.homeRunnable = homeRunnable;
	}

	public void show() {
		menu.hide();
		isActive = true;
		// A committed transaction cannot be reused, so show() and hide() each begin a new one.
		ft = getFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.fragment_slide_bottom_to_enter,
				R.anim.fragment_slide_top_to_bottom);
		ft.show(AboutFragment.this);
		ft.commit();
	}

	public void hide() {
		isActive = false;
		ft = getFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.fragment_slide_left_enter,
				R.anim.fragment_slide_left_exit);
		ft.hide(AboutFragment.this);
		ft.commit();
	}

	public boolean isActive() {
		return isActive;
	}
}
