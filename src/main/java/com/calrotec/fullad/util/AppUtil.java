/*
 * Answers two device questions with a boolean: whether a package is installed, asked through the
 * package manager, and whether the active network is connected.
 */
package com.calrotec.fullad.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * What the device has: installed packages and a network.
 */
public final class AppUtil {

	private AppUtil() {
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			// An unknown package makes getPackageInfo throw NameNotFoundException, which the catch
			// turns into false.
			return context.getPackageManager().getPackageInfo(packageName, 0) != null;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No connectivity service and no active network both count as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
