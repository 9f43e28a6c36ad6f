/*
 * Converts dp to pixels as dp times density plus 0.5, cut to int, so 3dp at density 1.5 gives 5.
 */
package com.calrotec.fullad.util;

import android.content.Context;

/**
 * Screen density conversions.
 */
public final class DensityUtils {

	private DensityUtils() {
	}

	public static int dipToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
