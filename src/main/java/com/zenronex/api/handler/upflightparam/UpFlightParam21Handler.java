/*
 * Sets flight parameter set 21 from four caller values: the link-loss action, gimbal tilt rate,
 * return height and manual horizontal speed limit. buildRequestEvent puts these in bytes 37, 38,
 * 39–40 and 43 of a cloned default frame and copies the remaining three bytes from the cached
 * set-21 bytes. notifyProcess writes the same four values into the cached UavParam's param2 and
 * then reports success.
 */
package com.zenronex.api.handler.upflightparam;

import com.zenronex.api.handler.AbstractZenronexHandler;
import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.core.cache.ZenronexSdkCache;
import com.zenronex.entity.context.ZenronexContext;
import com.zenronex.entity.model.UAVParam2;
import com.zenronex.entity.model.UavParam;
import com.zenronex.entity.msg.ZenronexEvent;
import com.zenronex.innerconstant.ZenronexEventConstants;
import com.zenronex.result.ResultCodes;
import com.zenronex.util.ZenronexProtocolUtils;

/**
 * 
 * 设置飞机信息 21
 *
 */
public class UpFlightParam21Handler extends AbstractZenronexHandler{
	
	/**
	 * 失控默认动作
	 */
	private byte loseControlByte;
	
	/**
	 * 云台俯仰速率
	 */
	private byte gimbalTiltRateByte;
	
	/**
	 * 返航高度
	 */
	private short turnBackHeight;
	
	/**
	 * 最大水平手动遥控速度
	 */
	private byte maxVByHandByte;
	
	/**
	 * 构造方法
	 * @param loseControl
	 * @param gimbal
	 * @param backHeight
	 * @param maxV
	 */
	public UpFlightParam21Handler(byte loseControl, byte gimbal, short backHeight, byte maxV) {
		this.loseControlByte = loseControl;
		this.gimbalTiltRateByte = gimbal;
		this.turnBackHeight = backHeight;
		this.maxVByHandByte = maxV;
	}

	@Override
	public void notifyProcess(ZenronexContext zenronexContext, IResultCodeCallback notifier) {
		// 更新缓存，之后的设置从缓存复制其余的值
		UavParam uavParam = ZenronexSdkCache.getUavParam();
		// Creates param2 on first use so the four setters below always have a target.
		if(uavParam.getParam2() == null) {
			uavParam.setParam2(new UAVParam2());
		}
		uavParam.getParam2().setLinkFailAction(loseControlByte);
		uavParam.getParam2().setGimbalTiltRate(gimbalTiltRateByte);
		uavParam.getParam2().setTurnBackHeight(turnBackHeight);
		uavParam.getParam2().setMaxVByhand(maxVByHandByte);
		notifier.resultCodeCallback(ResultCodes.E000000, ResultCodes.E000000_DES);
	}

	@Override
	protected ZenronexEvent buildRequestEvent() {
		//获取数据体
		ZenronexEvent event = new ZenronexEvent();
		byte[] zenronexFrame = ZenronexEventConstants.DEFAULT_ZENRONEX_REQ_DEFINE.clone();
		byte[] paramBytes = ZenronexSdkCache.getParamBytes21();
		//重新定义需要修改的字段
		zenronexFrame[36] = 21;
		zenronexFrame[37] = loseControlByte;
		zenronexFrame[38] = gimbalTiltRateByte;
		// The short is split into two bytes by ZenronexProtocolUtils and written to bytes 39 and
		// 40 in the order that helper returns them.
		byte[] backHeightBytes = ZenronexProtocolUtils.getBytesFromShort(turnBackHeight);
		zenronexFrame[39] = backHeightBytes[0];
		zenronexFrame[40] = backHeightBytes[1];
		zenronexFrame[43] = maxVByHandByte;
		//其余字段不修改，直接覆盖传输过来的参数
		zenronexFrame[41]= paramBytes[0];
		zenronexFrame[42]= paramBytes[1];
		zenronexFrame[44]= paramBytes[2];
		event.setBody(zenronexFrame);
		event.setSessionId(String.valueOf(21));
		return event;
	}

}
