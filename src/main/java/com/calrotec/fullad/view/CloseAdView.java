/*
 * Lets the view factory ask for "no ad": instead of building a view, it closes the ad at once and
 * returns null.
 */
package com.calrotec.fullad.view;

import android.content.Context;
import android.view.View;

import com.calrotec.fullad.AdController;

/**
 *  不显示广告，直接关闭
 */
public final class CloseAdView implements ViewFactory {

	/**
	 * Callers receive null, so they must handle a missing view when the type maps to this factory.
	 */
	@Override
	public final View createView(Context context) {
		AdController controller = AdController.getInstance(context);
		controller.close();
		return null;
	}
}
