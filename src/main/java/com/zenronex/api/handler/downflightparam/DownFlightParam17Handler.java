/*
 * Requests a parameter group with a marker byte at index 36 and decodes the reply into two cached
 * objects. FlightParam17Data receives every byte from 37 to 44. The shared UavParam's Param3
 * receives only the spin velocity (byte 37) and the take-off height (byte 40). Both cache entries
 * are created on the first reply and updated in place afterwards, and a present callback receives
 * a clone of UavParam tagged with group 3.
 */
package com.zenronex.api.handler.downflightparam;

import com.zenronex.api.handler.AbstractZenronexHandler;
import com.zenronex.api.inter.IUavParamCallback;
import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.core.cache.ZenronexSdkCache;
import com.zenronex.core.cache.data.FlightParam17Data;
import com.zenronex.entity.context.ZenronexContext;
import com.zenronex.entity.model.UAVParam3;
import com.zenronex.entity.model.UavParam;
import com.zenronex.entity.msg.ZenronexEvent;
import com.zenronex.innerconstant.ZenronexEventConstants;

import org.apache.commons.lang3.ObjectUtils;

public class DownFlightParam17Handler extends AbstractZenronexHandler {

	@Override
	public void notifyProcess(ZenronexContext zenronexContext, IResultCodeCallback notifier) {
		byte[] body = rsp.getBody();

		/**
		 * 返回信息，大部分不是 UavParam 中的参数
		 */
		FlightParam17Data flightParam17Data = ZenronexSdkCache.getFlightParam17Data();
		// The first reply creates and registers the holder in the cache; later replies overwrite
		// the fields of that same instance.
		if(flightParam17Data == null) {
			flightParam17Data = new FlightParam17Data();
			ZenronexSdkCache.setFlightParam17Data(flightParam17Data);
		}
		
		flightParam17Data.setSpinVelocity(body[37]);
		flightParam17Data.setByte38(body[38]);
		
		flightParam17Data.setGoHomeVelocity(body[39]);
		flightParam17Data.setTakeOffHeight(body[40]);
		flightParam17Data.setByte41(body[41]);
		flightParam17Data.setByte42(body[42]);
		flightParam17Data.setFailHoverTime(body[43]);
		flightParam17Data.setByte44(body[44]);
		
		
		
		/**
		 * 更新缓存 起降参数
		 */
		//自旋速度
		byte spinVelocity = body[37];
		//起降高度
		byte takeOffAlt = body[40];

		UavParam uavParam = ZenronexSdkCache.getUavParam(); //飞行参数
		UAVParam3 uavParam3 = uavParam.getParam3(); //起降参数
		if(uavParam3 == null) {
			uavParam3 = new UAVParam3();
			uavParam.setParam3(uavParam3);
		}
		
		//赋值，更新缓存
		uavParam3.setSpinVelocity(spinVelocity);
		uavParam3.setTakeOffAlt(takeOffAlt);
		
		
		if(notifier != null) {
			IUavParamCallback tmpNotifier = (IUavParamCallback)notifier;
			tmpNotifier.uavParamCallback((UavParam)ObjectUtils.clone(uavParam), 3);
		}
	}

	@Override
	protected ZenronexEvent buildRequestEvent() {
		//请求对象
		ZenronexEvent zenronexEvent = new ZenronexEvent();
		//报文
		byte[] req_body = ZenronexEventConstants.DEFAULT_ZENRONEX_REQ_DEFINE.clone();
		// The marker byte doubles as the session id; because Java bytes are signed, String.valueOf
		// gives its negative decimal form.
		req_body[36] = ((byte)0x91);
		
		zenronexEvent.setSessionId(String.valueOf((byte)0x91));
		zenronexEvent.setBody(req_body);
		
		return zenronexEvent;
	}


}
