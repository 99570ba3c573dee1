package com.zenronex.config;

/**
 * SDK设置，取自Java系统属性
 */
public final class Configuration {

	private Configuration() {
	}

	public static String getProperty(String key, String defaultValue) {
		return System.getProperty(key, defaultValue);
	}

	/**
	 * The value is trimmed before parsing, so " 30 " gives 30. A non-numeric value throws
	 * NumberFormatException instead of returning the default.
	 */
	public static long getPropertyAsLong(String key, long defaultValue) {
		String value = System.getProperty(key);
		return value == null ? defaultValue : Long.parseLong(value.trim());
	}

	/**
	 * Same rules as getPropertyAsLong, but for int.
	 */
	public static int getPropertyAsInteger(String key, int defaultValue) {
		String value = System.getProperty(key);
		return value == null ? defaultValue : Integer.parseInt(value.trim());
	}
}
