/*
 * Sets flight parameter set 28, which holds the spray control byte. paramCheck accepts only a
 * spray style of 0x00 or 0x05 and reports E000010 for anything else. buildRequestEvent clones the
 * default frame and writes 34 into byte 36 and into the session id. It copies seven cached set-28
 * bytes around byte 40 and puts the spray style in byte 40 itself. The reply handling reports
 * success.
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
 * .
 * 设置飞机信息 28
 */
public class UpFlightParam28Handler extends AbstractZenronexHandler{

	/**
	 * 农喷相关 目前只做常见情况的部分
	 */
	private int sprayStyle;
	
	/**
	 * 构造方法
	 */
	public UpFlightParam28Handler(int sprayStyle) {
		this.sprayStyle = sprayStyle;
	}

	@Override
	public void notifyProcess(ZenronexContext zenronexContext, IResultCodeCallback notifier) {
		notifier.resultCodeCallback(ResultCodes.E000000, ResultCodes.E000000_DES);
	}
	
	@Override
	protected boolean paramCheck(IResultCodeCallback notifier) {
		//检查参数正确
		if(sprayStyle != 0x00 && 0x05 != sprayStyle) {
			// For example, 5 passes, while 1 or 0x50 stops here with E000010 and a false result.
			notifier.resultCodeCallback(ResultCodes.E000010, ResultCodes.E000010_DES);
			return false;
		}
		return true;
	}

	@Override
	protected ZenronexEvent buildRequestEvent() {
		//获取数据体
		ZenronexEvent event = new ZenronexEvent();
		byte[] zenronexFrame = ZenronexEventConstants.DEFAULT_ZENRONEX_REQ_DEFINE.clone();
		// The seven cached bytes fill bytes 37–39 and 41–44. Byte 40 takes the spray style cast to
		// a byte, which leaves 0x00 and 0x05 unchanged.
		byte[] paramBytes = ZenronexSdkCache.getParamBytes28();
		//重新定义需要修改的字段
		zenronexFrame[36] = 34;
		//其余字段不修改，直接覆盖传输过来的参数
		zenronexFrame[37]= paramBytes[0];
		zenronexFrame[38]= paramBytes[1];
		zenronexFrame[39]= paramBytes[2];
		zenronexFrame[41]= paramBytes[3];
		zenronexFrame[42]= paramBytes[4];
		zenronexFrame[43]= paramBytes[5];
		zenronexFrame[44]= paramBytes[6];
		//修改农喷控制字节
		zenronexFrame[40]= (byte) sprayStyle;
		event.setBody(zenronexFrame);
		event.setSessionId(String.valueOf(34));
		return event;
	}

}
