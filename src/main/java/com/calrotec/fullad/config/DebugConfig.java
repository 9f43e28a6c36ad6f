package com.calrotec.fullad.config;

import android.util.Log;

import com.calrotec.fullad.util.Logger;

/**
 * Debug output is on when the library's log tag is loggable at DEBUG
 * (adb shell setprop log.tag.fullad DEBUG).
 */
public final class DebugConfig {

	private DebugConfig() {
	}

	public static boolean isDebug() {
		// A tag set to VERBOSE passes too, since DEBUG is above it.
		return Log.isLoggable(Logger.TAG, Log.DEBUG);
	}
}
