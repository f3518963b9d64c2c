/*
 * Moves each given image view back and forth across the screen, one pixel every 100 milliseconds,
 * from a single Handler loop that reposts itself. The constructor builds one Cloud per view and
 * starts the loop right away. stop lets the current step finish without reposting, and start or
 * resume restarts the loop after clearing any pending step.
 */
package com.telrelor.tools;

import android.content.Context;
import android.os.Handler;
import android.view.Display;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

public class CloudMover {
	private Handler mHandler;
	private Cloud[] clouds;
	private final int STEP_DELAY = 100;
	private ImageView[] imgs;
	private boolean isActive = false;

	public CloudMover(Context con, ImageView[] imgs) {
		this.imgs = imgs;
		mHandler = new Handler();
		clouds = new Cloud[imgs.length];
		for (int i = 0; i < imgs.length; i++) {
			clouds[i] = new Cloud(con, imgs[i], 1);
		}
		start();
	}

	class Cloud {
		private int incrementValue = 0;
		private boolean direction = true;
		private ImageView img;
		private AbsoluteLayout.LayoutParams vp;
		private int screenWidth;
		private int screenHeight;
		private int imgWidth;

		public Cloud(Context con, ImageView img, int incrementValue) {
			this.img = img;
			this.incrementValue = incrementValue;

			// The cast requires each view to sit in an AbsoluteLayout, and the drawable must
			// already be set so its intrinsic width can be read.
			vp = (AbsoluteLayout.LayoutParams) img.getLayoutParams();

			final WindowManager wm = (WindowManager) con.getSystemService(Context.WINDOW_SERVICE);
			final Display display = wm.getDefaultDisplay();
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
			imgWidth = this.img.getDrawable().getIntrinsicWidth();
		}

		/**
		 * With a 480-pixel screen and a 100-pixel image, x rises to 380, then falls to 0, then
		 * rises again. The direction flips on the step that reaches each edge.
		 */
		public synchronized void move() {
			if (direction) {
				vp.x += incrementValue;
				if (vp.x + imgWidth >= screenWidth) {
					direction = !direction;
				}
			} else {
				vp.x -= incrementValue;
				if (vp.x <= 0) {
					direction = !direction;
				}

			}
			img.setLayoutParams(vp);
		}
	}

	public synchronized void start() {
		// Clearing isActive first makes the check below always post a new loop, so a loop that is
		// still posted is removed first.
		stop();
		mHandler.removeCallbacksAndMessages(null);
		Runnable runnable = new Runnable() {
			public void run() {
				if (isActive) {
					for (int i = 0; i < clouds.length; i++) {
						clouds[i].move();
					}
					mHandler.postDelayed(this, STEP_DELAY);
				}
			}
		};
		if (!isActive) {
			isActive = true;
			mHandler.post(runnable);
		}
	}

	public synchronized void stop() {
		isActive = false;
	}

	public synchronized void resume() {
		start();
	}
}
