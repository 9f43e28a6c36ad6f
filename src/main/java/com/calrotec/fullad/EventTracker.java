package com.calrotec.fullad;

import android.util.Log;

/**
 * Records the ads' show and click events in the log.
 */
public final class EventTracker {
    public static final String TAG = "EventTracker";

    private EventTracker() {
    }

    public static void track(String label, String event, String value) {
        // Logged at info level as "event label value".
        Log.i(TAG, event + " " + label + " " + value);
    }
}
