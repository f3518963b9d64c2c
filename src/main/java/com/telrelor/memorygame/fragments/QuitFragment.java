/*
 * Confirmation overlay opened from the pause screen. Home hides it and shows the menu, and resume
 * hides it and calls game.resume(). Both then play the click sound. show and hide keep isActive
 * matching, with the flag set before the transaction is committed. setMenu, setGame and setSound
 * must be called before a button is tapped.
 */
package com.telrelor.memorygame.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrelor.memoryfungamelite.App;
import com.telrelor.memoryfungamelite.R;
import com.telrelor.tools.SoundEffect;

public class QuitFragment extends Fragment {
	private ImageButton home,resume;
	private LinearLayout root;
	private MenuFragment menu;
	private GameFragment game;
	private FragmentTransaction ft;
	/**
	 * Starts false: the overlay counts as hidden until show runs.
	 */
	private boolean isActive = false;
	private TextView score, scoreLabel;
	private SoundEffect sound;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_quit, container, false);
		// The loaded font is applied only to the score text.
		Typeface tf = Typeface.createFromAsset(view.getContext().getAssets(), App.FONT);
		root = (LinearLayout)view.findViewById(R.id.root);
		home = (ImageButton)view.findViewById(R.id.home);
		resume = (ImageButton)view.findViewById(R.id.resume);
		score = (TextView)view.findViewById(R.id.scoreText);
		score.setTypeface(tf);
		initListeners();
		return view;
	}
	public void setSound(SoundEffect sound) {
		this.sound = sound;
	}
	public void initListeners() {
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// consumes clicks so they don't reach the views below
			}
		});
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only this overlay is hidden before the menu is shown; this listener does not
				// touch the game fragment.
				hide();
				menu.show();
				sound.playSound(App.BUTTON_EFFECT);
			}
		});
		resume.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hide();
				game.resume();
				sound.playSound(App.BUTTON_EFFECT);
			}
		});
	}
	public void setMenu(MenuFragment menu) {
		this.menu = menu;
	}
	public void setGame(GameFragment game) {
		this.game = game;
	}
	
	public boolean isActive() {
		return isActive;
	}
	
	public void show() {
		// commit() only schedules the transaction, so isActive can read true before the overlay
		// has appeared.
		isActive = true;
		ft = getFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.fragment_slide_bottom_to_enter, R.anim.fragment_slide_top_to_bottom);
		ft.show(this);
		ft.commit();
	}
	public void hide() {
		isActive = false;
		ft = getFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit);
		ft.hide(this);
		ft.commit();
	}
}
