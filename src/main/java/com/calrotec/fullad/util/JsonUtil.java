package com.calrotec.fullad.util;

import org.json.JSONObject;

/**
 * Reads JSON fields with a fallback.
 */
public final class JsonUtil {

	private JsonUtil() {
	}

	/**
	 * @return the field as text, or the fallback when the field is missing
	 */
	public static String getString(JSONObject json, String key, String fallback) {
		// A present number comes back as its text, e.g. 12 as "12".
		return json.optString(key, fallback);
	}
}
