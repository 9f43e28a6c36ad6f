package com.calrotec.fullad.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream helpers.
 */
public final class StreamUtil {

	private StreamUtil() {
	}

	/**
	 * The asset pictures were meant to be hidden by a transform keyed with the game id. No decoder
	 * for it is written: the pictures ship as plain PNGs, so the stream is handed on as it is.
	 */
	public static InputStream decode(InputStream stream, int key) {
		// The key is not read. Callers get back the same stream and still own its closing.
		return stream;
	}

	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[4096];
		int n;
		// read returns -1 only at the end of the stream.
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		// Flushed, but neither stream is closed; the caller closes both.
		out.flush();
	}
}
