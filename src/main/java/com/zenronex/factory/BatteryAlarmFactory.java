package com.zenronex.factory;

public final class BatteryAlarmFactory {

	private BatteryAlarmFactory() {
	}

	public static String getBatteryAlarm(byte alarm) {
		// Only codes 1 and 2 have an event name; any other value yields null, so callers must
		// handle null.
		switch (alarm) {
		case 1: return "com.qiwa.event.STATE_BATTERY_LOW";
		case 2: return "com.qiwa.event.STATE_BATTERY_CRITICAL";
		default: return null;
		}
	}
}
