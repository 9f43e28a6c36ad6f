package com.calrotec.fullad.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP requests.
 */
public final class DebugUtil {

	private DebugUtil() {
	}

	/**
	 * @return the response body; an IOException when the request fails or is refused
	 */
	public static String httpGet(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Both stages time out after 15 s with an IOException.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		try {
			// For an HTTP status of 400 or above, getInputStream throws an IOException.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			StreamUtil.copy(in, out);
			in.close();
			// The body is read as UTF-8 whatever charset the response names.
			return out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
