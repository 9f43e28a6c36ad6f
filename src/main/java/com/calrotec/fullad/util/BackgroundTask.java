package com.calrotec.fullad.util;

import android.os.AsyncTask;

/**
 * Work that runs off the calling thread: subclasses write doInBackground, callers call start.
 */
public abstract class BackgroundTask extends AsyncTask<Object, Void, Object> {

	public final void start() {
		// The thread pool lets tasks run side by side instead of queueing on the default serial
		// executor.
		executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
