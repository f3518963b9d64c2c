package com.telrelor.tools;

import android.os.Handler;
import android.widget.TextView;

import com.telrelor.memoryfungamelite.R;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Counter driven by a java.util.Timer whose thread only posts to a Handler, so all counting runs
 * on the Handler's thread, the one that built this object. Each instance publishes its value in
 * the static COUNTERS map under its own id.
 */
public class GameTimer {

	/**
	 * Ids grow by one per instance. kill() does not remove the instance's COUNTERS entry.
	 */
	static int ID = 0;
	static HashMap<Integer, Integer> COUNTERS = new HashMap<Integer, Integer>();

	/**
	 * it is used for showing timer value to mm:ss format.
	 */
	private static final int TYPE_MM_SS = 1;

	/**
	 * it is used for showing timer value as plain seconds.
	 */
	private static final int TYPE_SS = 0;

	/**
	 * Returns the incremental timer type.
	 */
	public static int getIncremental() {
		return INCREMENTAL;
	}

	/**
	 * timer will run like : 0,1,2,3,...,n
	 */
	public static final int INCREMENTAL = 0;

	/**
	 * timer will run like:n,n-1,..,1,0
	 */
	public static final int DESCENDING = 1;

	/**
	 * it is the text view which timer will update with running timer counter.
	 */
	private TextView timerText;

	/**
	 * Both colours are loaded only by the TextView constructor. startTimer and resetTimer use
	 * timerText, so they require that constructor.
	 */
	private int last10SecondsColor = 0;

	/**
	 * I keep timer text color so it can be restored when the timer is reset.
	 */
	private int normalTextColor = 0;

	/**
	 * I make timer icremental or descending with variable.
	 */
	int frequencyType = INCREMENTAL;

	/**
	 * I keep timer initial value.
	 */
	int startPosition = 0;

	boolean timerFlag = false;

	/**
	 * I update this value with timer runnable on each tick.
	 */
	int timerCounter = 0;

	int limit = -1;

	/**
	 * Tick period in milliseconds. It is read only when the Timer is first scheduled.
	 */
	int frequency = 1000;

	int uniqueId;

	private Handler handler = new Handler();

	/**
	 * Schedules the periodic tick; created once on the first start.
	 */
	Timer timer;

	private Runnable timerFrequencyAction;
	private Runnable endOfTimer;
	private Runnable controlAction;
	private Runnable timerRunningAction;
	private Runnable last10Second;

	public GameTimer() {
		uniqueId = ID;
		COUNTERS.put(uniqueId, 0);
		ID++;
		frequency = 1000;
	}

	public GameTimer(int f) {
		frequency = f;
		uniqueId = ID;
		COUNTERS.put(uniqueId, 0);
		ID++;
	}

	public GameTimer(TextView timerText) {
		uniqueId = ID;
		COUNTERS.put(uniqueId, 0);
		ID++;
		frequency = 1000;
		this.timerText = timerText;
		last10SecondsColor = timerText.getContext().getResources()
				.getColor(R.color.last10secondsColor);
		normalTextColor = timerText.getContext().getResources()
				.getColor(R.color.ScoreTextColor);
		timerText.setTextColor(normalTextColor);
	}

	public void addBonus() {
		this.timerCounter += 10;
	}

	/**
	 * With startPosition 60, this returns true while timerCounter is 51 or more.
	 */
	public boolean tenSecondsPast() {
		if (timerCounter > startPosition - 10) {
			return true;
		}
		return false;
	}

	/**
	 * I do some action on each tick once the timer has come to last 10
	 * seconds.
	 */
	protected void setLast10Second(Runnable last10Second) {
		this.last10Second = last10Second;
	}

	/**
	 * I format time like 01:01 that means 1 minute and 1 second for user
	 * interface.
	 */
	private String getNumberInTimerType(int number) {
		String output;
		if (number <= 9) {
			output = "0" + number;
		} else {
			output = "" + number;
		}
		return output;
	}

	/**
	 * get timer runing counter value.
	 */
	public int getTimer() {
		// COUNTERS is written only on a tick. It therefore lags setStartTimerPosition, addBonus
		// and resetTimer until the next tick, and reads 0 before the first one.
		return COUNTERS.get(getUniqueId());
	}

	/**
	 * get timer value formatted as asked (TYPE_SS or TYPE_MM_SS).
	 */
	public String getTimer(int TYPE) {
		String output = "0";
		int currentTimerPosition = COUNTERS.get(getUniqueId());
		if (TYPE == TYPE_SS) {
			output = "" + currentTimerPosition;
		} else if (TYPE == TYPE_MM_SS) {
			// Example: 75 gives "01:15".
			int minute = Math.abs(currentTimerPosition / 60);
			int seconds = currentTimerPosition % 60;
			output = getNumberInTimerType(minute) + ":"
					+ getNumberInTimerType(seconds);
		}
		return output;
	}

	public int getTimerCounter() {
		return timerCounter;
	}

	public int getUniqueId() {
		return uniqueId;
	}

	public void kill() {
		stopTimer();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		timerFrequencyAction = null;
		endOfTimer = null;
		System.gc();
	}

	/**
	 * I reset timer value and color of text that shows timer value.
	 */
	public void resetTimer() {

		timerText.setTextColor(normalTextColor);
		timerCounter = startPosition;
	}

	/**
	 * I make flag true to give permission for timer update.
	 */
	public void resumeTimer() {
		timerFlag = true;
	}

	public void setControl(Runnable controlAction, Runnable endOfTimer) {
		this.controlAction = controlAction;
		this.endOfTimer = endOfTimer;
	}

	/**
	 * While a control action is set, the end of timer action is posted on
	 * each tick.
	 */
	public void setControlAction(Runnable controlAction) {
		this.controlAction = controlAction;
	}

	public void setFrequencyType(int frequencyType) {
		this.frequencyType = frequencyType;
	}

	/**
	 * I set timer start to the given limit.
	 */
	public void setLimit(int limit, Runnable endOfTimer) {
		this.limit = limit;
		this.endOfTimer = endOfTimer;
		setStartTimerPosition(limit);
	}

	/**
	 * I get timer start value as parameter.
	 */
	public void setStartTimerPosition(int startPosition) {
		this.startPosition = startPosition;
		this.timerCounter = startPosition;
	}

	/**
	 * I set service that will be called each time timer runnable runs.
	 */
	public void setTimerFrequencyAction(Runnable timerFrequencyAction) {
		this.timerFrequencyAction = timerFrequencyAction;
	}

	public void setEndOfTimer(Runnable endOfTimer) {
		this.endOfTimer = endOfTimer;
	}

	/**
	 * I make flag true and create timer instance if timer does not start,else I
	 * set flag true and reset current value of timer.
	 */
	public void startTimer() {

		// This is rebuilt on every start. The scheduled task posts whatever this field holds at
		// each tick, so the newest runnable is the one that runs.
		timerRunningAction = new Runnable() {

			@Override
			public void run() {

				if (timerFlag) {
					// incremental counts up, descending counts down by one per tick.
					if (frequencyType == INCREMENTAL) {
						timerCounter++;
					} else if ((frequencyType == DESCENDING)) {
						timerCounter--;
					}
					COUNTERS.put(uniqueId, timerCounter);

					// if timer frequency service is not null,that implies if
					// there is any item for me do something when timer runs.
					if (timerFrequencyAction != null) {
						handler.post(timerFrequencyAction);
					}

					// I check whether a descending timer is in its last ten seconds
					if (frequencyType == DESCENDING && 10 >= timerCounter) {
						if (last10Second != null) {
							handler.post(last10Second);
						}
						timerText.setTextColor(last10SecondsColor);
					}

					// if timer is over I stop that and service is called
					if (timerCounter == 0) {
						if (endOfTimer != null) {
							handler.post(endOfTimer);
						}
						timerFlag = false;
					}
					// while a control action is set, the end of timer action
					// is posted on each tick.
					if (controlAction != null) {
						if (endOfTimer != null) {
							handler.post(endOfTimer);
						}
					}
					// timer text is updated with current counter.
					timerText.setText(getTimer(TYPE_MM_SS));
				}

			}
		};

		// The Timer is created once and cancelled only by kill. Later calls re-enable ticking and
		// reset the counter to startPosition. stopTimer only clears timerFlag, which turns each
		// posted tick into a no-op.
		if (timer == null) {
			// I start a timer here to run after each frequency from start to
			// endless.
			timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					// I make timer running respectively.
					handler.post(timerRunningAction);
				}
			}, 0, frequency);
			if (!timerFlag) {
				timerFlag = true;
			}
		} else {
			timerFlag = true;
			resetTimer();
		}

	}

	/**
	 * I just set flag false.Not reset counter value or color of current text.
	 */
	public void stopTimer() {
		timerFlag = false;

	}

}
