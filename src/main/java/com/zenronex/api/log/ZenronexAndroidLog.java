package com.zenronex.api.log;

import android.util.Log;

public final class ZenronexAndroidLog {

	/**
	 * Off by default, so d, w and e write nothing until a caller sets this to true.
	 */
	public static boolean WRITEABLE = false;

	private ZenronexAndroidLog() {
	}

	public static void d(String tag, String msg) {
		if (WRITEABLE) {
			Log.d(tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		if (WRITEABLE) {
			Log.w(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (WRITEABLE) {
			Log.e(tag, msg);
		}
	}
}
