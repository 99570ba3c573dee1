/*
 * Builds the request for flight parameter set 17, which takes no caller input. Byte 36 is 17, and
 * bytes 37 to 44 are copied field by field from the cached FlightParam17Data, so the aircraft
 * receives the values already held in the cache. The reply handling reports success without
 * reading the reply.
 */
package com.zenronex.api.handler.upflightparam;

import com.zenronex.api.handler.AbstractZenronexHandler;
import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.core.cache.ZenronexSdkCache;
import com.zenronex.core.cache.data.FlightParam17Data;
import com.zenronex.entity.context.ZenronexContext;
import com.zenronex.entity.msg.ZenronexEvent;
import com.zenronex.innerconstant.ZenronexEventConstants;
import com.zenronex.result.ResultCodes;

/**
 * 
 * 设置飞机信息 17
 *
 */
public class UpFlightParam17Handler extends AbstractZenronexHandler{
	
	public UpFlightParam17Handler() {}

	@Override
	public void notifyProcess(ZenronexContext zenronexContext, IResultCodeCallback notifier) {
		notifier.resultCodeCallback(ResultCodes.E000000, ResultCodes.E000000_DES);
	}

	@Override
	protected ZenronexEvent buildRequestEvent() {
		//获取数据体
		ZenronexEvent event = new ZenronexEvent();
		// A fresh clone per call keeps the default frame constant across handlers.
		byte[] zenronexFrame = ZenronexEventConstants.DEFAULT_ZENRONEX_REQ_DEFINE.clone();
		// A null here would make the first getter below throw a NullPointerException, so the cache
		// must already hold this object.
		FlightParam17Data flightParam17Data = ZenronexSdkCache.getFlightParam17Data();
		//重新定义需要修改的字段
		zenronexFrame[36] = 17;
		//其余字段不修改，直接覆盖传输过来的参数
		zenronexFrame[37]= flightParam17Data.getSpinVelocity();
		zenronexFrame[38]= flightParam17Data.getByte38();
		zenronexFrame[39]= flightParam17Data.getGoHomeVelocity();
		zenronexFrame[40]= flightParam17Data.getTakeOffHeight();
		zenronexFrame[41]= flightParam17Data.getByte41();
		zenronexFrame[42]= flightParam17Data.getByte42();
		zenronexFrame[43]= flightParam17Data.getFailHoverTime();
		zenronexFrame[44]= flightParam17Data.getByte44();
		event.setBody(zenronexFrame);
		event.setSessionId(String.valueOf(17));
		return event;
	}

}
