/*
 * Command handler that reports errors through the callback instead of throwing them. If no
 * response arrives within a short wait, it starts a periodic timer bound to the callback and to
 * this handler. waitRsp waits on LOCK for rsp, then either starts the timer once or closes it once
 * a response is present.
 */
package com.zenronex.api.handler.command;

import com.zenronex.api.handler.AbstractCommandHandler;
import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.config.Configuration;
import com.zenronex.entity.context.ZenronexContext;
import com.zenronex.exception.ZenronexException;
import com.zenronex.result.ResultCodes;
import com.zenronex.timer.ZenronexTimer;
import com.zenronex.timer.ZenronexTimerManager;

/**
 * 定时发送应答
 */
public class TimerCommandHandler extends AbstractCommandHandler{
	
	/**
	 * Timer period in milliseconds: 3000 unless the config property or the two-argument
	 * constructor sets another value.
	 */
	private long period = 3000L;
	
	private ZenronexTimer zenronexTimer = null;

	public TimerCommandHandler(byte command) {
		this(command, Configuration.getPropertyAsLong("zenronex.command.timer.period", 3000L));
	}
	
	public TimerCommandHandler(byte command, long period) {
		super(command);
		this.period = period;
	}


	@Override
	protected void waitRsp(ZenronexContext zenronexContext, IResultCodeCallback notifier) throws ZenronexException {
		try {
			synchronized (LOCK) {
				if(rsp == null) {
					LOCK.wait(Configuration.getPropertyAsLong("zenronex.handler.command.wait", 500L));
				}
			}
			if(rsp == null) {
				if(zenronexTimer == null) {
					zenronexTimer = ZenronexTimerManager.getNewTimer(notifier, this);
					// The timer is created only when none exists, so repeated calls without a
					// response never start a second one; it first runs with zero delay.
					zenronexTimer.start(0, period); //启动定时任务
				}
			}else {
				ZenronexTimerManager.closeTimer(zenronexTimer);
			}
		} catch (InterruptedException e) {
			throw new ZenronexException(ResultCodes.E000002, ResultCodes.E000002_DES, e);
		}
	}

	@Override
	protected void notifyException(IResultCodeCallback notifier, ZenronexException zenronexException) throws ZenronexException {
		if(notifier != null) {
			notifier.resultCodeCallback(zenronexException.getErrorCode(), zenronexException.getDescription());
		}
	}

	
}
