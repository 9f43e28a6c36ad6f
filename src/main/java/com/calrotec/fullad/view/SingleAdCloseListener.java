package com.calrotec.fullad.view;

import android.view.View;

/**
 * The single picture's exit button: closes the ad.
 */
final class SingleAdCloseListener implements View.OnClickListener {

	private final SingleAdView view;

	SingleAdCloseListener(SingleAdView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		// There is no timer here; closing goes through the controller, as in the countdown's skip.
		view.controller.close();
	}
}
