package com.zenronex.timer;

import com.zenronex.api.log.ZenronexAndroidLog;
import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.entity.context.ZenronexContext;
import com.zenronex.handler.IHandler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 周期性重新执行handler，直到被关闭
 */
public class ZenronexTimer {

	private final IResultCodeCallback callback;

	private final IHandler handler;

	/**
	 * A daemon timer thread, so pending runs never keep the JVM alive.
	 */
	private final Timer timer = new Timer(true);

	public ZenronexTimer(IResultCodeCallback callback, IHandler handler) {
		this.callback = callback;
		this.handler = handler;
	}

	/**
	 * Fixed-delay scheduling in milliseconds: a slow run pushes the following ones later.
	 */
	public void start(long delay, long period) {
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					// Each run gets a new context, so nothing carries over between runs.
					handler.excute(new ZenronexContext(), callback);
				} catch (Exception e) {
					ZenronexAndroidLog.e("ZenronexTimer", "timer excute failed: " + e);
				}
			}
		}, delay, period);
	}

	/**
	 * A cancelled Timer cannot be started again; start after close throws IllegalStateException.
	 */
	public void close() {
		timer.cancel();
	}
}
