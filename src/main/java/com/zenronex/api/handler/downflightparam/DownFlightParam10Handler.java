/*
 * Requests a parameter group by building a default request body with a marker byte at index 36. It
 * handles the reply by caching body bytes 38 to 44 raw and storing byte 37 as the skill level in
 * the shared UavParam's Param4. The callback, if present, receives a clone of UavParam with group
 * number 4.
 */
package com.zenronex.api.handler.downflightparam;

import com.zenronex.api.handler.AbstractZenronexHandler;
import com.zenronex.api.inter.IUavParamCallback;
import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.core.cache.ZenronexSdkCache;
import com.zenronex.entity.context.ZenronexContext;
import com.zenronex.entity.model.UAVParam4;
import com.zenronex.entity.model.UavParam;
import com.zenronex.entity.msg.ZenronexEvent;
import com.zenronex.innerconstant.ZenronexEventConstants;

import org.apache.commons.lang3.ObjectUtils;

public class DownFlightParam10Handler extends AbstractZenronexHandler {

	@Override
	public void notifyProcess(ZenronexContext zenronexContext, IResultCodeCallback notifier) {
		
		byte[] body = rsp.getBody();
		/**
		 * 保存原始数据到缓存，复制时使用
		 */
		byte[] byte_buf = new byte [7];
		byte_buf[0] = body[38];
		byte_buf[1] = body[39];
		byte_buf[2] = body[40];
		byte_buf[3] = body[41];
		byte_buf[4] = body[42];
		byte_buf[5] = body[43];
		byte_buf[6] = body[44];
		//添加到缓存
		ZenronexSdkCache.setParamBytes10(byte_buf);
		
		
		//技能等级
		UavParam uavParam = ZenronexSdkCache.getUavParam(); //飞行参数
		UAVParam4 uavParam4 = uavParam.getParam4();
		// Param4 is created and attached on the first reply, so the set below never hits null and
		// later replies update the same instance.
		if(uavParam4 == null) {
			uavParam4 = new UAVParam4();
			uavParam.setParam4(uavParam4);
		}
		uavParam4.setSkillLevel(body[37]);

		if(notifier != null) {
			IUavParamCallback tmpNotifier = (IUavParamCallback)notifier;
			tmpNotifier.uavParamCallback((UavParam)ObjectUtils.clone(uavParam), 4);
		}
	}//end notifyProcess

	@Override
	protected ZenronexEvent buildRequestEvent() {
		//请求对象
		ZenronexEvent zenronexEvent = new ZenronexEvent();
		//报文
		byte[] req_body = ZenronexEventConstants.DEFAULT_ZENRONEX_REQ_DEFINE.clone();
		req_body[36] = ((byte)0x8A);
		
		zenronexEvent.setSessionId(String.valueOf((byte)0x8A));
		zenronexEvent.setBody(req_body);
				
		return zenronexEvent;
	}

}
