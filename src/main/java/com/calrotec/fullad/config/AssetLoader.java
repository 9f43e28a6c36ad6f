package com.calrotec.fullad.config;

import android.content.Context;

import com.calrotec.fullad.util.Logger;

import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the shipped config files, and the names that asset pictures are shipped under.
 */
public final class AssetLoader {
	/** Plain lines "configured name=shipped name" for the pictures shipped under another name */
	private static final String NAMES = "ltconfig/ltnames.txt";

	private AssetLoader() {
	}

	/**
	 * @return the asset's properties, none when it cannot be read
	 */
	public static Properties loadProperties(Context context, String assetPath) {
		Properties properties = new Properties();
		try {
			// Any failure, a missing asset included, leaves the properties empty, so callers see
			// every key as unset.
			InputStream in = context.getAssets().open(assetPath);
			properties.load(in);
			in.close();
		} catch (Exception e) {
			Logger.error("cannot read " + assetPath + ": " + e);
		}
		return properties;
	}

	/**
	 * @return the name the asset is shipped under, enabled when it differs; the name itself when
	 *         nothing maps it
	 */
	public static ConfigValue getConfigValue(Context context, String name) {
		// The names file is read again on every call. A missing or unreadable file maps nothing,
		// so the name comes back as it is, not enabled.
		String shipped = loadProperties(context, NAMES).getProperty(name);
		return shipped == null ? new ConfigValue(name, false) : new ConfigValue(shipped, true);
	}
}
