/*
 * Immutable pair of a string value and an enabled flag, made with strict set to true unless the
 * three-argument constructor says otherwise. Each getter returns its field only when strict is
 * true and throws RuntimeException otherwise.
 */
package com.calrotec.fullad.config;

public final class ConfigValue {
	private String value = null;
	private boolean enabled = false;
	private boolean strict = true;

	public ConfigValue(String value, boolean enabled) {
		this(value, enabled, true);
	}

	public ConfigValue(String value, boolean enabled, boolean strict) {
		this.value = value;
		this.enabled = enabled;
		this.strict = strict;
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
