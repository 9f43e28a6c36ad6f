package com.calrotec.fullad.view;

import java.util.TimerTask;

/**
 * The countdown's tick, once a second: handed to the view's handler.
 */
final class CountdownTask extends TimerTask {

	private final CountdownAdView view;

	CountdownTask(CountdownAdView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		// The timer's own thread must not touch views, so the tick only posts a message.
		view.handler.sendEmptyMessage(0);
	}
}
