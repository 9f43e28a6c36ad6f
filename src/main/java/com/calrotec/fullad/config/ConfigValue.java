package com.calrotec.fullad.config;

/**
 * Wraps a config string and flag; when strict is false both getters throw instead of returning.
 */
public final class ConfigValue {
	private String value = null;
	private boolean enabled = false;
	private boolean strict = true;

	/**
	 * Two-argument form defaults to strict, so the getters return normally.
	 */
	public ConfigValue(String v, boolean flag) {
		this(v, flag, true);
	}

	public ConfigValue(String v, boolean flag, boolean s) {
		value = v;
		enabled = flag;
		strict = s;
	}

	public final String getValue() {
		if (strict)
			return value;
		throw new RuntimeException();
	}

	public final boolean isEnabled() {
		if (strict)
			return enabled;
		throw new RuntimeException();
	}
}
