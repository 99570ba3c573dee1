/*
 * Acts as a pass-through step in the telemetry sequence. handleProcess reads no data and touches
 * no cache, but the handler still reports its own sub-frame id and hands control to handler 3
 * through the task it builds.
 */
package com.zenronex.api.handler.downflighttelemetry;

import com.zenronex.api.handler.AbstractZenronexHandler;
import com.zenronex.api.handler.AbstractDownFlightTelemetryHandler;
import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.entity.context.ZenronexContext;
import com.zenronex.task.ZenronexTask;

/**
 * 下行飞行遥测_2
 * 保留 没有使用
 */
public class DownFlightTelemetry2Handler extends AbstractDownFlightTelemetryHandler {

	public DownFlightTelemetry2Handler(boolean telemetryFlag) {
		super(telemetryFlag);
	}

	@Override
	public void handleProcess(ZenronexContext zenronexContext, IResultCodeCallback notifier) {
		// do nothing
	}

	@Override
	protected byte getTelemetrySubFrameId() {
		return (byte) 0xC1;
	}

	@Override
	protected ZenronexTask getNextZenronexTask(IResultCodeCallback notifier) {
		// The task built here is the only link from this step onward to the sensor handler 3.
		AbstractZenronexHandler downFlightTelemetry_3 = new DownFlightTelemetry3Handler(true);
		ZenronexTask task = new ZenronexTask( notifier );
		task.addHandler( downFlightTelemetry_3 );
		return task;
	}

}
