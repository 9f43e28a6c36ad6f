package com.calrotec.fullad.util;

/**
 * Reads the ad types that come as text, and checks for optional classes.
 */
public final class AdTypeUtil {

	private AdTypeUtil() {
	}

	/**
	 * @return the number in the text, or 0 for text that is no number
	 */
	public static int parseInt(String text) {
		try {
			// trim lets padded text such as " 12 " read as 12. Null text throws here and also
			// gives 0.
			return Integer.parseInt(text.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static boolean isClassPresent(String className) {
		try {
			// Throwable is caught because a class that fails to link or initialize raises an
			// Error, not an Exception.
			Class.forName(className);
			return true;
		} catch (Throwable t) {
			return false;
		}
	}
}
