/*
 * Main menu with a settings button and a play button. Play plays the click sound, hides the menu
 * and shows the category screen. Settings shows the settings screen while the menu stays shown.
 * show and hide slide the fragment in or out and keep isActive matching. setSound,
 * setSettingsFragment and setCategoryFragment must be called before the first tap.
 */
package com.telrelor.memorygame.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.telrelor.memoryfungamelite.App;
import com.telrelor.memoryfungamelite.R;
import com.telrelor.tools.SoundEffect;

public class MenuFragment extends Fragment {
	private ImageButton settingsButton, playButton;
	/**
	 * Starts true, so the menu counts as visible before any show or hide call.
	 */
	private boolean isActive = true;
	private SettingsFragment settingsFragment;
	private FragmentTransaction ft;
	private CategoryFragment categoryFragment;
	private SoundEffect sound;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_menu, container, false);
		settingsButton = (ImageButton)view.findViewById(R.id.settingsButton);
		playButton = (ImageButton)view.findViewById(R.id.playButton);
		initListeners();
		return view;
	}
	public void setSound(SoundEffect sound) {
		this.sound = sound;
	}
	public void setSettingsFragment(SettingsFragment fragment) {
		this.settingsFragment = fragment;
	}
	public void setCategoryFragment(CategoryFragment fragment) {
		this.categoryFragment = fragment;
	}
	protected boolean isActive() {
		return isActive;
	}
	public void show() {
		ft = getFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.fragment_slide_bottom_to_enter, R.anim.fragment_slide_top_to_bottom);
		ft.show(this);
		ft.commit();
		// commit() only schedules the transaction, so isActive can change before the animation has
		// run.
		isActive = true;
	}
	public void hide() {
		ft = getFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit);
		ft.hide(this);
		ft.commit();
		isActive = false;
	}
	public void initListeners() {
		settingsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sound.playSound(App.BUTTON_EFFECT);
				// The menu is not hidden here, so isActive stays true.
				settingsFragment.show();
			}
		});
		playButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sound.playSound(App.BUTTON_EFFECT);
				hide();
				categoryFragment.show();
			}
		});
	}
}
