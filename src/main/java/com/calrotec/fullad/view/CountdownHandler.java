package com.calrotec.fullad.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Counts the countdown down a tick at a time on the view's thread, and closes the ad at 0.
 */
final class CountdownHandler extends Handler {

	private final CountdownAdView view;

	CountdownHandler(CountdownAdView view) {
		// Bound to the building thread's looper, so ticks posted from the timer thread run on the
		// view's thread.
		super(Looper.myLooper());
		this.view = view;
	}

	@Override
	public final void handleMessage(Message msg) {
		// From 3, the text shows 2, 1, then 0, and the ad closes on the third tick.
		view.countdown--;
		view.closeButton.setCountdownText(view.countdown + "");
		if (view.countdown <= 0) {
			view.timer.cancel();
			view.controller.close();
		}
	}
}
