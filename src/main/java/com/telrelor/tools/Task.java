package com.telrelor.tools;

import android.os.Handler;

/**
 * Runs a runnable on the thread that made the Task, after a delay in milliseconds.
 */
public class Task {

	private final Handler handler = new Handler();
	private final Runnable runnable;
	private final int delay;

	/**
	 * @param period unused by a one-time run; every caller passes 0
	 */
	public Task(Runnable runnable, int period, int delay) {
		this.runnable = runnable;
		this.delay = delay;
	}

	public void execute1Time() {
		handler.postDelayed(runnable, delay);
	}
}
