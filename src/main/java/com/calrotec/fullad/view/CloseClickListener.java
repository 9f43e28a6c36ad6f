package com.calrotec.fullad.view;

import android.view.View;

/**
 * The countdown's skip button: stops the countdown and closes the ad at once.
 */
final class CloseClickListener implements View.OnClickListener {

	private final CountdownAdView view;

	CloseClickListener(CountdownAdView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		// timer is null when no countdown was started. Cancelling stops further ticks once the ad
		// is closed.
		if (view.timer != null) {
			view.timer.cancel();
		}
		view.controller.close();
	}
}
