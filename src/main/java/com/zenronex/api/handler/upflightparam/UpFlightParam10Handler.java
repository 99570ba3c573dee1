/*
 * Builds the request that writes flight parameter set 10. It clones the default request frame,
 * puts 10 in byte 36, puts the skill level given at construction in byte 37, and fills bytes 38 to
 * 44 from the seven cached set-10 bytes; the reply handling only reports success.
 */
package com.zenronex.api.handler.upflightparam;

import com.zenronex.api.handler.AbstractZenronexHandler;
import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.core.cache.ZenronexSdkCache;
import com.zenronex.entity.context.ZenronexContext;
import com.zenronex.entity.msg.ZenronexEvent;
import com.zenronex.innerconstant.ZenronexEventConstants;
import com.zenronex.result.ResultCodes;

/**
 * 
 * 设置飞机信息 10
 *
 */
public class UpFlightParam10Handler extends AbstractZenronexHandler{
	
	
	/**
	 * 技能等级
	 */
	private byte skillLevelByte;

	/**
	 * 构造方法
	 */
	public UpFlightParam10Handler(byte skillLevel) {
		this.skillLevelByte = skillLevel;
	}

	@Override
	public void notifyProcess(ZenronexContext zenronexContext, IResultCodeCallback notifier) {
		notifier.resultCodeCallback(ResultCodes.E000000, ResultCodes.E000000_DES);
	}

	@Override
	protected ZenronexEvent buildRequestEvent() {
		//获取数据体
		ZenronexEvent event = new ZenronexEvent();
		// Cloned so the writes below leave the shared default frame unchanged for every other
		// handler.
		byte[] zenronexFrame = ZenronexEventConstants.DEFAULT_ZENRONEX_REQ_DEFINE.clone();
		byte[] paramBytes = ZenronexSdkCache.getParamBytes10();
		//重新定义需要修改的字段
		zenronexFrame[36] = 10;
		// This is the only byte the caller chooses; the cached bytes refill the rest so those
		// values go back as they were.
		zenronexFrame[37] = skillLevelByte;
		//其余字段不修改，直接覆盖传输过来的参数
		zenronexFrame[38]= paramBytes[0];
		zenronexFrame[39]= paramBytes[1];
		zenronexFrame[40]= paramBytes[2];
		zenronexFrame[41]= paramBytes[3];
		zenronexFrame[42]= paramBytes[4];
		zenronexFrame[43]= paramBytes[5];
		zenronexFrame[44]= paramBytes[6];
		event.setBody(zenronexFrame);
		event.setSessionId(String.valueOf(10));
		return event;
	}

}
