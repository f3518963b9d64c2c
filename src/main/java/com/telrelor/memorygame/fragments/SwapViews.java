package com.telrelor.memorygame.fragments;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Second half of a card flip: once the new face is set, the first card is put away and the second
 * turned from edge-on back to face-on, in the direction the first quarter turn went.
 */
public final class SwapViews implements Runnable {

	private final boolean isFirstImage;
	private final GameCard image1;
	private final GameCard image2;

	public SwapViews(boolean isFirstImage, GameCard image1, GameCard image2) {
		this.isFirstImage = isFirstImage;
		this.image1 = image1;
		this.image2 = image2;
	}

	@Override
	public void run() {
		float centerX = image2.getWidth() / 2.0f;
		float centerY = image2.getHeight() / 2.0f;
		image1.setVisibility(View.INVISIBLE);
		image2.setVisibility(View.VISIBLE);

		// The first quarter went 0 to 90 (closed card) or 0 to -90 (open card).
		Flip3DAnimation rotation = isFirstImage
				? new Flip3DAnimation(-90, 0, centerX, centerY)
				: new Flip3DAnimation(90, 0, centerX, centerY);
		rotation.setDuration(75);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new DecelerateInterpolator());
		image2.startAnimation(rotation);
	}
}
