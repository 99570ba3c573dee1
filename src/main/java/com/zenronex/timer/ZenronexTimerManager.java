package com.zenronex.timer;

import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.handler.IHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ZenronexTimerManager {

	/**
	 * Copy-on-write, so release can remove timers while iterating over them.
	 */
	private static final List<ZenronexTimer> TIMERS = new CopyOnWriteArrayList<ZenronexTimer>();

	private ZenronexTimerManager() {
	}

	public static ZenronexTimer getNewTimer(IResultCodeCallback callback, IHandler handler) {
		ZenronexTimer timer = new ZenronexTimer(callback, handler);
		TIMERS.add(timer);
		return timer;
	}

	/**
	 * Null is ignored. The timer is cancelled before it is dropped from the list.
	 */
	public static void closeTimer(ZenronexTimer timer) {
		if (timer != null) {
			timer.close();
			TIMERS.remove(timer);
		}
	}

	/**
	 * Iterates over a snapshot, so each timer registered at the call is closed once.
	 */
	public static void release() {
		for (ZenronexTimer timer : TIMERS) {
			closeTimer(timer);
		}
	}
}
