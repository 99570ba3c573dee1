/*
 * Requests the spray mode and reports it. Byte 40 of the reply is the mode, and bytes 37–39 and
 * 41–44 are cached raw for a later mode write. The mode value is then passed to the callback.
 */
package com.zenronex.api.handler.downflightparam;

import com.zenronex.api.handler.AbstractZenronexHandler;
import com.zenronex.api.inter.IAgricultureCallBack;
import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.core.cache.ZenronexSdkCache;
import com.zenronex.entity.context.ZenronexContext;
import com.zenronex.entity.msg.ZenronexEvent;
import com.zenronex.innerconstant.ZenronexEventConstants;

/**
 * 获取喷洒模式
 *
 */
public class DownFlightParam28Handler extends AbstractZenronexHandler{

	@Override
	public void notifyProcess(ZenronexContext zenronexContext, IResultCodeCallback notifier) {
		byte[] body = rsp.getBody();

		// 获取喷洒模式
		byte sprayStyle = body[36+4];
		// 保存其余原始数据到缓存，设置喷洒模式时复制使用
		ZenronexSdkCache.setParamBytes28(new byte[] {body[37], body[38], body[39], body[41], body[42], body[43], body[44]});

		// The caller must supply an IAgricultureCallBack; a null or another callback type makes
		// this cast or the call below throw.
		IAgricultureCallBack agricultureCallBack = (IAgricultureCallBack) notifier;
		agricultureCallBack.getSprayStyle(sprayStyle);
	}

	@Override
	protected ZenronexEvent buildRequestEvent() {
		ZenronexEvent zenronexEvent = new ZenronexEvent();

		byte[] body = ZenronexEventConstants.DEFAULT_ZENRONEX_REQ_DEFINE.clone();
		//喷洒模式
		body[36] = (byte) 0xA2;

		zenronexEvent.setSessionId(String.valueOf((byte)0xA2));
		zenronexEvent.setBody(body);

		return zenronexEvent;
	}
}
