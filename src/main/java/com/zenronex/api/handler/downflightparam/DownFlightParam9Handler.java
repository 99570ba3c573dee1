/*
 * Requests the remote-controller stick mode by sending the default request with a marker byte at
 * index 36. On reply, it passes byte 44 of the body to the IRCModeCallback.
 */
package com.zenronex.api.handler.downflightparam;

import com.zenronex.api.handler.AbstractZenronexHandler;
import com.zenronex.api.inter.IRCModeCallback;
import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.entity.context.ZenronexContext;
import com.zenronex.entity.msg.ZenronexEvent;
import com.zenronex.innerconstant.ZenronexEventConstants;

/**
 * 获取遥控器摇杆模式
 * 
 *
 */
public class DownFlightParam9Handler extends AbstractZenronexHandler {

	@Override
	public void notifyProcess(ZenronexContext zenronexContext, IResultCodeCallback notifier) {
		// Without a callback the reply is ignored: nothing is cached and the body is never read.
		if (notifier != null) {
			byte[] body = rsp.getBody();
            byte value = body[44];
            IRCModeCallback tmpNotifier = (IRCModeCallback)notifier;
            tmpNotifier.rcModeCallback(value);
		}//end if
	}

	@Override
	protected ZenronexEvent buildRequestEvent() {
		//请求对象
		ZenronexEvent zenronexEvent = new ZenronexEvent();
		//报文
		byte[] req_body = ZenronexEventConstants.DEFAULT_ZENRONEX_REQ_DEFINE.clone();
		req_body[36] = ((byte)0x89);
		
		zenronexEvent.setSessionId(String.valueOf((byte)0x89));
		zenronexEvent.setBody(req_body);
		
		return zenronexEvent;
	}

}
