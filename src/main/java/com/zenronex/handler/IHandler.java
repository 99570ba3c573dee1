package com.zenronex.handler;

import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.entity.context.ZenronexContext;
import com.zenronex.exception.ZenronexException;

public interface IHandler {

	/**
	 * Throw ZenronexException to stop the task that runs this handler.
	 */
	void excute(ZenronexContext zenronexContext, IResultCodeCallback notifier) throws ZenronexException;
}
