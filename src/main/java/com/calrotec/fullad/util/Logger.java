/*
 * Sends the library's messages to logcat under one tag, turning any object into text with
 * String.valueOf, so a null message logs as "null".
 */
package com.calrotec.fullad.util;

import android.util.Log;

/**
 * The library's log output, all under one tag.
 */
public final class Logger {
	/**
	 * DebugConfig asks whether this tag is loggable, so the tag also decides when debug output is
	 * on.
	 */
	public static final String TAG = "fullad";

	private Logger() {
	}

	public static void log(Object msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void debug(Object msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void trace(Object msg) {
		Log.v(TAG, String.valueOf(msg));
	}

	public static void info(Object msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void error(Object msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
