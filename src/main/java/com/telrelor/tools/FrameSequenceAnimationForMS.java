/*
 * Plays a sequence of drawable frames on one image view by reposting a Handler runnable, using
 * either a fixed delay or one delay per frame. The view is held through a soft reference. The loop
 * ends once the view is gone or a stop call clears mShouldRun. Unless the sequence is set
 * infinite, it stops after its last frame, showing baseImg if one was set and hiding the view
 * otherwise.
 */
package com.telrelor.tools;

import android.os.Handler;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public class FrameSequenceAnimationForMS {

	/**
	 * This is only read in the constructors, so changing it later does not alter the delay. At 2
	 * the default delay is 500 milliseconds.
	 */
	public int FPS = 2;
	private int mDelayMillis;
	private int[] mFrames;
	private int[] mDelaysMillis;
	private int mIndex;
	private boolean mShouldRun;
	private boolean mIsRunning;
	private SoftReference<ImageView> mSoftReferenceImageView;
	private Handler mHandler = new Handler();
	private boolean isInfinite = false;

	public boolean isInfinite() {
		return isInfinite;
	}

	public void setInfinite(boolean isInfinite) {
		this.isInfinite = isInfinite;
	}

	public void setBaseImg(int baseImg) {
		this.baseImg = baseImg;
	}

	private int baseImg = 0;

	public FrameSequenceAnimationForMS(ImageView imageView, int[] frames) {
		mFrames = frames;
		mIndex = -1;
		mSoftReferenceImageView = new SoftReference<ImageView>(imageView);
		mShouldRun = false;
		mIsRunning = false;
		mDelayMillis = 1000 / FPS;
	}

	public FrameSequenceAnimationForMS(ImageView imageView, int[] frames,
			int delay) {
		mFrames = frames;
		mIndex = -1;
		mSoftReferenceImageView = new SoftReference<ImageView>(imageView);
		mShouldRun = false;
		mIsRunning = false;
		mDelayMillis = 1000 / FPS;

		mDelayMillis = delay;
	}

	public FrameSequenceAnimationForMS(ImageView imageView, int[] frames,
			int[] delays) {
		mFrames = frames;
		mIndex = -1;
		mSoftReferenceImageView = new SoftReference<ImageView>(imageView);
		mShouldRun = false;
		mIsRunning = false;
		mDelayMillis = 1000 / FPS;

		// Per-frame delays are looked up by frame index and take precedence over mDelayMillis.
		// There should be one entry per frame; a missing entry throws, and the exception is
		// swallowed before the next post, which ends the loop and lets a later start() run again.
		mDelaysMillis = delays;
	}

	/**
	 * Advances the index and wraps it to 0 after the last frame. When a finite sequence wraps,
	 * this calls stop, so the next run finds mShouldRun false and ends the loop. It then returns
	 * the base image if one is set, or otherwise frame 0 for a view that stop has just hidden.
	 */
	private int getNext() {
		mIndex++;
		if (mIndex >= mFrames.length){
			mIndex = 0;
			if(!isInfinite){
				if(baseImg != 0)
					{stop(ImageView.VISIBLE, baseImg); return baseImg;}
				else stop();
			}
		}
		return mFrames[mIndex];
	}

	public synchronized void start() {
		mShouldRun = true;
		// A loop that is still pending sees mShouldRun set again and keeps going, so start never
		// posts a second loop.
		if (mIsRunning)
			return;
		mSoftReferenceImageView.get().setVisibility(ImageView.VISIBLE);
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				ImageView imageView = mSoftReferenceImageView.get();
				if (!mShouldRun || imageView == null) {
					mIsRunning = false;
					return;
				}
				mIsRunning = true;

				// Frames only advance while the view is shown. A hidden view keeps the loop
				// polling at the same delay without moving the index.
				if (imageView.isShown()) {
					imageView.setImageResource(getNext());
				}
				if (mDelaysMillis != null) {
					try {
						mHandler.postDelayed(this, mDelaysMillis[mIndex]);
					} catch (Exception e) {
						mIsRunning = false;
					}
				} else
					mHandler.postDelayed(this, mDelayMillis);
			}
		};
		mHandler.post(runnable);

	}

	public synchronized void stop() {
		mSoftReferenceImageView.get().setVisibility(ImageView.INVISIBLE);
		mShouldRun = false;

	}

	public synchronized void stop(int visibility, int lastImg) {
		ImageView imgView = mSoftReferenceImageView.get();
		imgView.setVisibility(visibility);
		imgView.setImageResource(lastImg);
		mShouldRun = false;
	}

}
