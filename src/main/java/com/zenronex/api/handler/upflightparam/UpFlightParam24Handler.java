/*
 * Sets flight parameter set 24, which holds the radius and altitude limits that apply after
 * control is lost, each a short. buildRequestEvent writes the radius to bytes 39–40 and the
 * altitude to bytes 41–42 of a cloned default frame, and fills bytes 37, 38, 43 and 44 from the
 * four cached set-24 bytes. notifyProcess stores both limits in the cached UavParam's param1,
 * creating it if absent, and then reports success.
 */
package com.zenronex.api.handler.upflightparam;

import com.zenronex.api.handler.AbstractZenronexHandler;
import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.core.cache.ZenronexSdkCache;
import com.zenronex.entity.context.ZenronexContext;
import com.zenronex.entity.model.UAVParam1;
import com.zenronex.entity.model.UavParam;
import com.zenronex.entity.msg.ZenronexEvent;
import com.zenronex.innerconstant.ZenronexEventConstants;
import com.zenronex.result.ResultCodes;
import com.zenronex.util.ZenronexProtocolUtils;

/**
 * .
 *	设置飞机信息 24 
 */
public class UpFlightParam24Handler extends AbstractZenronexHandler{
	
	/**
	 * 设置失控后允许最大飞行半径
	 */
	private short radiusLimit;
	
	/**
	 * 设置失控后允许最大飞行高度
	 */
	private short altitudeLimit;
	
	/**
	 * 构造方法
	 * @param radiusLimit
	 * @param altitudeLimit
	 */
	public UpFlightParam24Handler(short radiusLimit, short altitudeLimit) {
		this.radiusLimit = radiusLimit;
		this.altitudeLimit = altitudeLimit;
	}

	@Override
	public void notifyProcess(ZenronexContext zenronexContext, IResultCodeCallback notifier) {
		// 更新缓存，之后的设置从缓存复制另一个值
		UavParam uavParam = ZenronexSdkCache.getUavParam();
		if(uavParam.getParam1() == null) {
			uavParam.setParam1(new UAVParam1());
		}
		// The altitude limit is stored in the field named heightLimit.
		uavParam.getParam1().setRadiusLimit(radiusLimit);
		uavParam.getParam1().setHeightLimit(altitudeLimit);
		notifier.resultCodeCallback(ResultCodes.E000000, ResultCodes.E000000_DES);
	}

	@Override
	protected ZenronexEvent buildRequestEvent() {
		//获取数据体
		ZenronexEvent event = new ZenronexEvent();
		byte[] zenronexFrame = ZenronexEventConstants.DEFAULT_ZENRONEX_REQ_DEFINE.clone();
		// Cached bytes 0 to 3 go to frame bytes 37, 38, 43 and 44, the positions the two limits do
		// not occupy.
		byte[] paramBytes = ZenronexSdkCache.getParamBytes24();
		//重新定义需要修改的字段
		zenronexFrame[36] = 24;
		//其余字段不修改，直接覆盖传输过来的参数
		zenronexFrame[37]= paramBytes[0];
		zenronexFrame[38]= paramBytes[1];
		zenronexFrame[43]= paramBytes[2];
		zenronexFrame[44]= paramBytes[3];
		//设置失控后允许最大飞行半径
		byte[] radiusLimitBytes = ZenronexProtocolUtils.getBytesFromShort(radiusLimit);
		// Each short yields two bytes, written in the order the helper returns them, so the radius
		// and altitude together fill bytes 39 to 42.
		zenronexFrame[39] = radiusLimitBytes[0];
		zenronexFrame[40] = radiusLimitBytes[1];
		//设置失控后允许最大飞行高度
		byte[] altitudeLimitBytes = ZenronexProtocolUtils.getBytesFromShort(altitudeLimit);
		zenronexFrame[41] = altitudeLimitBytes[0];
		zenronexFrame[42] = altitudeLimitBytes[1];
		
		event.setBody(zenronexFrame);
		event.setSessionId(String.valueOf(24));
		return event;
	}

}
