/*
 * Runs the sound settings panel: an on/off button and a seek bar control the effect volume through
 * SoundEffect, and another pair controls the music volume through App.music, with settings written
 * to shared preferences. Bar positions map to volume through a logarithmic curve, so the volume
 * rises slowly over most of the bar and quickly near its end. onCreateView loads the stored
 * settings and sets up the controls before attaching the bar listeners, and show re-syncs the
 * music controls each time the panel appears. Tapping the background closes the panel, and the
 * info button swaps it for the about screen.
 */
package com.telrelor.memorygame.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telrelor.memoryfungamelite.App;
import com.telrelor.memoryfungamelite.R;
import com.telrelor.tools.SoundEffect;

public class SettingsFragment extends Fragment {

	/**
	 * This is the scale of the curve 1 - ln(MAX_VOLUME - p) / ln(MAX_VOLUME). For example, p = 0
	 * gives 0, p = 90 gives 1 - ln 10 / ln 100 = 0.5, and p = 99 gives 1. The result stays finite
	 * only while p is below MAX_VOLUME.
	 */
	private final static int MAX_VOLUME = 100;
	// UI containers
	private TextView fxLabel;
	private TextView musicLabel;
	private Runnable infoRunnable;
	private RelativeLayout root;
	private ImageButton musicButton;
	private ImageButton fxButton;
	private ImageButton infoButton;

	private SeekBar musicBar;
	private SeekBar fxBar;
	private Handler handler;
	private Runnable rootRunnable;
	// Sets background for on/off
	private int fxOn = R.drawable.menu_fxon_button_animation;
	private int fxOff = R.drawable.menu_fxoff_button_animation;
	private int musicOn = R.drawable.menu_musicon_button_animation;
	private int musicOff = R.drawable.menu_musicoff_button_animation;

	/**
	 * These are static, so the values loaded by readSoundSettings are shared by every instance.
	 * initSoundSettings only checks whether each one is zero.
	 */
	public static float fxVolume;
	public static float musicVolume;

	private FragmentTransaction ft;

	/**
	 * The listeners read these flags to decide whether a tap switches sound off or back on.
	 */
	private boolean isFxActive = true;
	private boolean isMusicActive = true;

	private Context context;
	private AboutFragment about;

	public void setAbout(AboutFragment about) {
		this.about = about;
	}

	private Typeface tf;

	/**
	 * Called when the fragment is first created.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.fragment_settings, container, false);

		context = view.getContext();

		fxBar = (SeekBar) view.findViewById(R.id.fxBar);
		musicBar = (SeekBar) view.findViewById(R.id.musicBar);
		root = (RelativeLayout) view.findViewById(R.id.root);

		tf = Typeface.createFromAsset(view.getContext().getAssets(),
				App.FONT);

		fxButton = (ImageButton) view.findViewById(R.id.fxButton);
		musicButton = (ImageButton) view.findViewById(R.id.musicButton);
		infoButton = (ImageButton) view.findViewById(R.id.infoButton);

		musicButton.setImageResource(musicOn);
		fxButton.setImageResource(fxOn);

		handler = new Handler();

		// This runs before any seek bar listener is attached, so fxBar.setProgress inside
		// readSoundSettings cannot trigger onProgressChanged. If it did, a stored effect volume of
		// 0 (effects off) would be overwritten with the bar's curve value.
		initSoundSettings(getActivity());

		View.OnClickListener rootListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				hide();
			}
		};
		// Only taps that reach the layout itself, rather than a button or a bar, close the panel.
		root.setOnClickListener(rootListener);

		View.OnClickListener infoListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// setAbout must have been called first, because about is dereferenced here.
				hide();
				about.show();

			}
		};
		infoButton.setOnClickListener(infoListener);

		View.OnClickListener fxListener = new View.OnClickListener() {
			public void onClick(View v) {
				if (isFxActive) {
					isFxActive = false;
					fxButton.setImageResource(fxOff);
					fxBar.setVisibility(View.INVISIBLE);
					SoundEffect.setVolume(0);
					// Switching off stores volume 0 with the bar position, so the bar is restored
					// there on the next start and its progress is reused when switched back on.
					saveSoundSettings(context, 0, 0, fxBar.getProgress());
				} else {
					isFxActive = true;
					fxButton.setImageResource(fxOn);
					fxBar.setVisibility(View.VISIBLE);

					// Switching back on recomputes the volume from the kept bar position; with the
					// default position of 95 this gives 1 - ln 5 / ln 100, about 0.65.
					float volume = (float) (1 - Math
							.log(MAX_VOLUME - fxBar.getProgress())
							/ Math.log(MAX_VOLUME));
					SoundEffect.setVolume(volume);
					saveSoundSettings(context, 0, volume, fxBar.getProgress());
				}
			}
		};

		fxButton.setOnClickListener(fxListener);

		View.OnClickListener musicListener = new View.OnClickListener() {
			public void onClick(View v) {
				if (isMusicActive) {

					isMusicActive = false;
					musicButton.setImageResource(musicOff);
					musicBar.setVisibility(View.INVISIBLE);

					// App.music can be null, so it is updated only when it exists, but the music
					// setting is saved either way. The bar position is handed over even while the
					// volume is 0, so the position is not lost.
					if (App.music != null) {
						App.music.setVolume(0);
						App.music.setPercentage(musicBar.getProgress());
					}

					// Type 1 saves only the music volume, so saveSoundSettings ignores the
					// trailing 0.
					saveSoundSettings(context, 1, 0, 0);
				} else {

					isMusicActive = true;
					musicButton.setImageResource(musicOn);
					musicBar.setVisibility(View.VISIBLE);

					float volume = (float) (1 - Math
							.log(MAX_VOLUME - musicBar.getProgress())
							/ Math.log(MAX_VOLUME));

					if (App.music != null) {
						App.music.setPercentage(musicBar.getProgress());
						App.music.setVolume(volume);

					}

					saveSoundSettings(context, 1, volume, 0);
				}
			}
		};

		musicButton.setOnClickListener(musicListener);

		// SeekBar progress change actions
		fxBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// This fires on every progress change, whether from the user or from code, and
				// saves both the volume and the position each time.
				float volume = (float) (1 - Math.log(MAX_VOLUME - progress)
						/ Math.log(MAX_VOLUME));
				SoundEffect.setVolume(volume);
				saveSoundSettings(context, 0, volume, progress);

			}
		});

		musicBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				// Unlike the effects bar, this bar saves nothing; the volume and the position go
				// only to App.music.
				float volume = (float) (1 - Math.log(MAX_VOLUME - progress)
						/ Math.log(MAX_VOLUME));

				if (App.music != null) {
					App.music.setVolume(volume);
					App.music.setPercentage(progress);
				}
			}
		});

		return view;
	}

	/**
	 * show calls this to re-read App.music, so the music button and bar match its current volume
	 * and percentage rather than the state set in onCreateView. The effect controls are not
	 * refreshed here.
	 */
	public void setGuiControls() {

		if (App.music != null) {

			if (App.music.getVolume() == 0) {
				isMusicActive = false;
				musicButton.setImageResource(musicOff);
				musicBar.setVisibility(View.INVISIBLE);
				App.music.setVolume(0);
			} else {
				isMusicActive = true;
				musicButton.setImageResource(musicOn);
				musicBar.setVisibility(View.VISIBLE);
				musicBar.setProgress(App.music.getPercentage());
			}
		}

	}

	/**
	 * This needs the views from onCreateView, because it sets button images and bar visibility
	 * from the loaded volumes. A zero effect volume starts effects switched off; any other value
	 * is passed to SoundEffect.
	 */
	private void initSoundSettings(Context context) {

		readSoundSettings(context);

		if (fxVolume == 0) {
			isFxActive = false;
			fxButton.setImageResource(fxOff);
			fxBar.setVisibility(View.INVISIBLE);
			SoundEffect.setVolume(0);

		} else {
			isFxActive = true;
			fxButton.setImageResource(fxOn);
			fxBar.setVisibility(View.VISIBLE);
			SoundEffect.setVolume(fxVolume);

		}

		if (App.music != null) {
			if (musicVolume == 0) {
				isMusicActive = false;
				musicButton.setImageResource(musicOff);
				musicBar.setVisibility(View.INVISIBLE);
				App.music.setVolume(0);

			} else {
				// When music is on, the bar position is left unchanged here; setGuiControls sets
				// it from App.music on each show.
				isMusicActive = true;
				musicButton.setImageResource(musicOn);
				musicBar.setVisibility(View.VISIBLE);

			}
		}
	}

	protected void setRootRunnable(Runnable rootRunnable) {
		this.rootRunnable = rootRunnable;
	}

	public void setInfoRunnable(Runnable infoRunnable) {
		this.infoRunnable = infoRunnable;
	}

	/**
	 * Type 0 writes the effect volume and the bar position. Any other type writes only the music
	 * volume and ignores percentage. commit writes synchronously before it returns.
	 */
	public void saveSoundSettings(Context context, int type, float volume,
			int percentage) {

		SharedPreferences prefs = context.getSharedPreferences(App.PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();

		if (type == 0) {
			prefsEditor.putFloat("fx", volume);
			prefsEditor.putInt("fxPercentage", percentage);

		} else {
			prefsEditor.putFloat("music", volume);
		}

		prefsEditor.commit();

	}

	public void readSoundSettings(Context context) {

		SharedPreferences prefs = context.getSharedPreferences(App.PREFS_NAME,
				Context.MODE_PRIVATE);

		// On first launch the keys are absent, so effects start switched on with the bar at 95 and
		// the volume that position gives.
		fxVolume = prefs.getFloat("fx", (float) (1 - Math.log(MAX_VOLUME - 95) / Math.log(MAX_VOLUME)));
		fxBar.setProgress(prefs.getInt("fxPercentage", 95));

		if (App.music != null) {

			// This value is only ever compared with zero. Multiplying by the positive constant ln
			// 100 keeps a zero volume at zero and a nonzero volume nonzero. If App.music is null,
			// the previous static value stays.
			musicVolume = (float) (App.music.getVolume() * (Math.log(MAX_VOLUME)));
		}

	}

	public void show() {
		ft = getFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.fragment_slide_bottom_to_enter,
				R.anim.fragment_slide_top_to_bottom);
		ft.show(this);
		setGuiControls();
		ft.commit();
	}

	public void hide() {
		ft = getFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.fragment_slide_bottom_to_enter,
				R.anim.fragment_slide_top_to_bottom);
		ft.hide(this);
		ft.commit();
	}

}
