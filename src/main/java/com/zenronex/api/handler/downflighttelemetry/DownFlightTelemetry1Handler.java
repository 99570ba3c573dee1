/*
 * Reads four single control-stick bytes at body offsets 37 to 40 and stores them on the cached
 * RockerInfo as aileron, lift rudder, throttle and direction rudder. A clone is then passed to the
 * notifier, and the next task holds handler 2.
 */
package com.zenronex.api.handler.downflighttelemetry;

import com.zenronex.api.handler.AbstractZenronexHandler;
import com.zenronex.api.handler.AbstractDownFlightTelemetryHandler;
import com.zenronex.api.inter.IRockerInfoCallback;
import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.core.cache.ZenronexSdkCache;
import com.zenronex.entity.context.ZenronexContext;
import com.zenronex.entity.model.RockerInfo;
import com.zenronex.task.ZenronexTask;

import org.apache.commons.lang3.ObjectUtils;

/**
 * 下行飞行遥测_1 遥控器数据信息
 */
public class DownFlightTelemetry1Handler extends AbstractDownFlightTelemetryHandler {

	public DownFlightTelemetry1Handler(boolean telemetryFlag) {
		super(telemetryFlag);
	}

	@Override
	public void handleProcess(ZenronexContext zenronexContext, IResultCodeCallback notifier) {
		// rsp comes from the base class, and the body must hold at least 41 bytes or reading index
		// 40 throws.
		byte[] body = rsp.getBody();
		// 37 副翼
		byte fuYi = body[37];
		// 38 升降舵
		byte shenJiang = body[38];
		// 39 油门
		byte youMen = body[39];
		// 40 方向舵
		byte fangXiang = body[40];
		// 更新内存
		RockerInfo rockerInfo = ZenronexSdkCache.getRockerInfo();
		rockerInfo.setAileron(fuYi);
		rockerInfo.setLiftRudder(shenJiang);
		rockerInfo.setThrottle(youMen);
		rockerInfo.setDirectionRudder(fangXiang);
		// 执行回调
		if( notifier != null ) {
			IRockerInfoCallback rockCallback = (IRockerInfoCallback) notifier;
			rockCallback.rockerInfoCallnack((RockerInfo) ObjectUtils.clone(rockerInfo));
		}
	}

	@Override
	protected byte getTelemetrySubFrameId() {
		return (byte) 0xC0;
	}

	@Override
	protected ZenronexTask getNextZenronexTask(IResultCodeCallback notifier) {
		// Handler 2 reads nothing itself but builds the task that moves on to handler 3.
		AbstractZenronexHandler downFlightTelemetry_2 = new DownFlightTelemetry2Handler(true);
		ZenronexTask task = new ZenronexTask( notifier );
		task.addHandler( downFlightTelemetry_2 );
		return task;
	}

}
