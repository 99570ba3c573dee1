package com.zenronex.task;

import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.entity.context.ZenronexContext;
import com.zenronex.exception.ZenronexException;
import com.zenronex.handler.IHandler;
import com.zenronex.listener.IProcessListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 按顺序执行一组handler的任务
 */
public class ZenronexTask {

	private final IResultCodeCallback callback;

	private final List<IHandler> handlers = new ArrayList<IHandler>();

	private IProcessListener listener;

	public ZenronexTask(IResultCodeCallback callback) {
		this.callback = callback;
	}

	public void addHandler(IHandler handler) {
		handlers.add(handler);
	}

	public void setListener(IProcessListener listener) {
		this.listener = listener;
	}

	/**
	 * All handlers share one fresh context, so earlier handlers can leave data for later ones.
	 */
	public void run() {
		ZenronexContext context = new ZenronexContext();
		try {
			// Handlers run in the order added.
			for (IHandler handler : handlers) {
				handler.excute(context, callback);
			}
		} catch (ZenronexException e) {
			if (callback != null) {
				callback.resultCodeCallback(e.getErrorCode(), e.getDescription());
			}
			return;
		}
		// The listener runs only after every handler succeeded, and gets the same callback.
		if (listener != null) {
			listener.process(callback);
		}
	}
}
