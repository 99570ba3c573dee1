/*
 * Requests a parameter group with a marker byte at index 36 and parses the reply. Bytes 41, 42 and
 * 44 are cached raw. Bytes 37 and 38, the pair 39–40 and byte 43 update the link-fail action,
 * gimbal tilt rate, return height limit and manual speed in the shared UavParam's Param2. A
 * present callback receives a clone tagged with group 2.
 */
package com.zenronex.api.handler.downflightparam;

import com.zenronex.api.handler.AbstractZenronexHandler;
import com.zenronex.api.inter.IUavParamCallback;
import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.core.cache.ZenronexSdkCache;
import com.zenronex.entity.context.ZenronexContext;
import com.zenronex.entity.model.UAVParam2;
import com.zenronex.entity.model.UavParam;
import com.zenronex.entity.msg.ZenronexEvent;
import com.zenronex.innerconstant.ZenronexEventConstants;
import com.zenronex.util.ZenronexProtocolUtils;

import org.apache.commons.lang3.ObjectUtils;

public class DownFlightParam21Handler extends AbstractZenronexHandler {

	@Override
	public void notifyProcess(ZenronexContext zenronexContext, IResultCodeCallback notifier) {
		byte[] body = rsp.getBody();
		
		/**
		 * 保存原始数据到缓存，复制使用
		 */
		byte[] bytesBuf = new byte[3];
		bytesBuf[0] = body[41];
		bytesBuf[1] = body[42];
		bytesBuf[2] = body[44];
		ZenronexSdkCache.setParamBytes21(bytesBuf);
		
		
		//失联动作
		byte linkFailAction = body[37];
		//云台俯仰速率
		byte gimbalTiltRate = body[38];
		//返航高度限制
		byte[] turnBackHeightBytes = new byte[] {body[39], body[40]};
		short backAltLimit = ZenronexProtocolUtils.getShortFromBytes(turnBackHeightBytes);
		//手控飞行速度
		byte maxVByhand = body[43];
		
		//更新缓存
		UavParam uavParam = ZenronexSdkCache.getUavParam(); //飞行参数
		UAVParam2 uavParam2 = uavParam.getParam2();
		if(uavParam2 == null) {
			uavParam2 = new UAVParam2();
			uavParam.setParam2(uavParam2);
		}
		uavParam2.setLinkFailAction(linkFailAction);
		uavParam2.setGimbalTiltRate(gimbalTiltRate);
		uavParam2.setTurnBackHeight(backAltLimit);
		uavParam2.setMaxVByhand(maxVByhand);
		
		if(notifier != null) {
			IUavParamCallback tmpNotifier = (IUavParamCallback)notifier;
			tmpNotifier.uavParamCallback((UavParam)ObjectUtils.clone(uavParam), 2);
		}
		
	}

	@Override
	protected ZenronexEvent buildRequestEvent() {
		//请求对象
		ZenronexEvent zenronexEvent = new ZenronexEvent();
		//报文
		byte[] req_body = ZenronexEventConstants.DEFAULT_ZENRONEX_REQ_DEFINE.clone();
		req_body[36] = ((byte)0x95);
		
		zenronexEvent.setSessionId(String.valueOf((byte)0x95));
		zenronexEvent.setBody(req_body);
		
		return zenronexEvent;
	}

}
