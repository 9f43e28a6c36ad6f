package com.calrotec.fullad.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The device's country code, from the phone network, the SIM or the locale.
 */
public final class CountryUtil {
	private static Context context = null;
	private static String countryCode = null;

	private CountryUtil() {
	}

	/**
	 * Hands over the context whose telephony service is asked.
	 */
	public static void init(Context c) {
		// Only the application context is kept, so the static field never holds an activity.
		context = c.getApplicationContext();
	}

	/**
	 * @return the code cached by requestCountryCode, null before it ran
	 */
	public static String getCountryCode() {
		return countryCode;
	}

	/**
	 * @return the country of the phone network, "" when there is none
	 */
	public static String queryCountryCode(boolean upperCase) {
		TelephonyManager tm = telephony();
		// Before init there is no context, so this gives "".
		return format(tm == null ? null : tm.getNetworkCountryIso(), upperCase);
	}

	/**
	 * @return the country of the SIM, "" when there is none
	 */
	public static String lookupCountryCode(boolean upperCase) {
		TelephonyManager tm = telephony();
		// Before init there is no context, so this gives "".
		return format(tm == null ? null : tm.getSimCountryIso(), upperCase);
	}

	/**
	 * Caches the first code found from the phone network, the SIM and the locale.
	 */
	public static void requestCountryCode() {
		// The network's country is preferred, then the SIM's, then the locale's. Each is
		// upper-cased, e.g. "us" becomes "US".
		String code = queryCountryCode(true);
		if (TextUtils.isEmpty(code)) {
			code = lookupCountryCode(true);
		}
		if (TextUtils.isEmpty(code)) {
			code = format(Locale.getDefault().getCountry(), true);
		}
		// This can still be "" when the locale has no country.
		countryCode = code;
	}

	private static TelephonyManager telephony() {
		return context == null ? null
				: (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private static String format(String code, boolean upperCase) {
		if (code == null) {
			return "";
		}
		// Locale.US keeps the case mapping the same whatever the device language is.
		return upperCase ? code.toUpperCase(Locale.US) : code.toLowerCase(Locale.US);
	}
}
