package com.zenronex.util;

public final class StringUtils {

	private StringUtils() {
	}

	/**
	 * 以params依次替换src中的{0}、{1}…
	 */
	public static String replaceMarks(String src, String[] params) {
		// Null text or params return the text unchanged.
		if (src == null || params == null) {
			return src;
		}
		String result = src;
		for (int i = 0; i < params.length; i++) {
			// Replaces every occurrence. A null param becomes "null". A param that contains "{1}"
			// is itself replaced by the next step. E.g. "no answer after {0} retries to session
			// {1}" with {"3", "A"} gives "no answer after 3 retries to session A".
			result = result.replace("{" + i + "}", String.valueOf(params[i]));
		}
		return result;
	}
}
