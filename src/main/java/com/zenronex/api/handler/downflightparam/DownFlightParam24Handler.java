/*
 * Requests a parameter group with a marker byte at index 36. It parses the reply into distance and
 * height limits stored in the shared UavParam's Param1, and keeps the remaining bytes of the 37–44
 * range raw in the cache. A present callback receives a clone tagged with group 1.
 */
package com.zenronex.api.handler.downflightparam;

import com.zenronex.api.handler.AbstractZenronexHandler;
import com.zenronex.api.inter.IUavParamCallback;
import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.core.cache.ZenronexSdkCache;
import com.zenronex.entity.context.ZenronexContext;
import com.zenronex.entity.model.UAVParam1;
import com.zenronex.entity.model.UavParam;
import com.zenronex.entity.msg.ZenronexEvent;
import com.zenronex.innerconstant.ZenronexEventConstants;
import com.zenronex.util.ZenronexProtocolUtils;

import org.apache.commons.lang3.ObjectUtils;

public class DownFlightParam24Handler extends AbstractZenronexHandler {

	@Override
	public void notifyProcess(ZenronexContext zenronexContext, IResultCodeCallback notifier) {
		
		byte[] body = rsp.getBody();
		
		/**
		 * 保存原始数据到缓存，复制时使用
		 */
		byte[] paramBytes24 = new byte[4];
		paramBytes24[0] = body[37];
		paramBytes24[1] = body[38];
		paramBytes24[2] = body[43];
		paramBytes24[3] = body[44];
		ZenronexSdkCache.setParamBytes24(paramBytes24);
		
		/**
		 * 更新缓存 UAVParam1 距离与高度限制
		 */
		byte[] byte_buf = new byte[] {body[39], body[40]};
		//距离
		short radiusLimit = ZenronexProtocolUtils.getShortFromBytes(byte_buf);
		//高度
		byte_buf = new byte[] {body[41], body[42]};
		short heightLimit = ZenronexProtocolUtils.getShortFromBytes(byte_buf);
		
		UavParam uavParam = ZenronexSdkCache.getUavParam(); //飞行参数
		UAVParam1 uavParam1 = uavParam.getParam1();
		if(uavParam1 == null) {
			uavParam1 = new UAVParam1();
			uavParam.setParam1(uavParam1);
		}
		uavParam1.setRadiusLimit(radiusLimit);
		uavParam1.setHeightLimit(heightLimit);
		
		// The second argument matches the Param1 group updated here; the sibling handlers pass 2,
		// 3 or 4 for their own groups.
		if(notifier != null) {
			IUavParamCallback tmpNotifier = (IUavParamCallback)notifier;
			tmpNotifier.uavParamCallback((UavParam)ObjectUtils.clone(uavParam), 1);
		}
		
	}

	@Override
	protected ZenronexEvent buildRequestEvent() {
		//请求对象
		ZenronexEvent zenronexEvent = new ZenronexEvent();
		//报文
		byte[] req_body = ZenronexEventConstants.DEFAULT_ZENRONEX_REQ_DEFINE.clone();
		req_body[36] = ((byte)0x98);
		
		zenronexEvent.setSessionId(String.valueOf((byte)0x98));
		zenronexEvent.setBody(req_body);
		
		return zenronexEvent;
	}


}
