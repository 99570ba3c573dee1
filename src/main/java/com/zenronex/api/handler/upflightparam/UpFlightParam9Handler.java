/*
 * Sets the remote-control stick mode through parameter set 9 and checks the echo. The request puts
 * 9 in byte 36 and the mode in byte 44 of a cloned default frame, and the reply handling compares
 * byte 44 of the reply with the requested mode.
 */
package com.zenronex.api.handler.upflightparam;

import com.zenronex.api.handler.AbstractZenronexHandler;
import com.zenronex.api.inter.ISetRCModeResultCallback;
import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.entity.context.ZenronexContext;
import com.zenronex.entity.msg.ZenronexEvent;
import com.zenronex.innerconstant.ZenronexEventConstants;

/**
 *  
 * 设置飞机信息 9
 */
public class UpFlightParam9Handler extends  AbstractZenronexHandler{

	/**
	 * Mode2  Mode1  Mode3
	 */
	private byte stickMode;
	
	/**
	 * 构造方法
	 * @param rcMode
	 */
	public UpFlightParam9Handler(byte rcMode) {
		this.stickMode =  rcMode;
	}

	@Override
	public void notifyProcess(ZenronexContext zenronexContext, IResultCodeCallback notifier) {
		// The notifier must be an ISetRCModeResultCallback or the cast throws. It receives true
		// only when the echoed byte equals the requested mode, together with the echoed value.
		byte answer = rsp.getBody()[44];
		((ISetRCModeResultCallback) notifier).setRCModeResultCallback(answer == stickMode, answer);
	}

	@Override
	protected ZenronexEvent buildRequestEvent() {
		//获取数据体
		ZenronexEvent event = new ZenronexEvent();
		byte[] zenronexFrame = ZenronexEventConstants.DEFAULT_ZENRONEX_REQ_DEFINE.clone();
		//重新定义需要修改的字段
		zenronexFrame[36] = 9;
		zenronexFrame[44] = stickMode;
		event.setBody(zenronexFrame);
		event.setSessionId(String.valueOf(9));
		return event;
	}

}
