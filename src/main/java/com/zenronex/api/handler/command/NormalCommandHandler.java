/*
 * Command handler whose failures propagate: notifyException rethrows the given exception to the
 * caller instead of reporting it through the callback, unlike the timer variant.
 */
package com.zenronex.api.handler.command;

import com.zenronex.api.handler.AbstractCommandHandler;
import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.exception.ZenronexException;

/**
 * 正常命令执行
 */
public class NormalCommandHandler extends AbstractCommandHandler{

	public NormalCommandHandler(byte command) {
		super(command);
	}

	@Override
	protected void notifyException(IResultCodeCallback notifier, ZenronexException zenronexException) throws ZenronexException {
		throw zenronexException;
	}

}
