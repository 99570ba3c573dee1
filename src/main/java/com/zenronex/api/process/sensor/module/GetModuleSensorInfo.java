/*
 * Polls module sensor data by sending, over and over, a task that carries telemetry handlers 9,
 * 14, 15 and 16, while live telemetry is suspended in the SDK cache. Start sets the flag, suspends
 * telemetry and sends the first task. The listener attached to each task then sends the next one
 * with the callback it is given, as long as the flag is still true. Stop clears the flag and
 * restores telemetry, so each start should be paired with a stop.
 */
package com.zenronex.api.process.sensor.module;

import com.zenronex.api.handler.downflighttelemetry.DownFlightTelemetry14Handler;
import com.zenronex.api.handler.downflighttelemetry.DownFlightTelemetry15Handler;
import com.zenronex.api.handler.downflighttelemetry.DownFlightTelemetry16Handler;
import com.zenronex.api.handler.downflighttelemetry.DownFlightTelemetry9Handler;
import com.zenronex.api.inter.ISensorInfoCallback;
import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.core.cache.ZenronexSdkCache;
import com.zenronex.listener.IProcessListener;
import com.zenronex.task.ZenronexTask;
import com.zenronex.util.ZenronexCoreUtils;

/**
 * @ClassName GetModuleSensorInfo
 */
public class GetModuleSensorInfo {
	
	private boolean moduleSensorFlag = false;
	
	public void startToGetModuleSensorInfo(ISensorInfoCallback iSensorInfoCallback) {
				
		// 设置标志位
		moduleSensorFlag = true;
		
		//关闭所有主动遥测
		ZenronexSdkCache.suspendTelemetry();
		
		// Calling start again makes a second listener and a second chain; both depend on the same
		// flag and stop together.
		GetModuleSensorInfoListener listener = new GetModuleSensorInfoListener();
		downloadDataForModuleSensor(iSensorInfoCallback, listener);
	}
	
	public void stopToGetModuleSensorInfo() {
		
		moduleSensorFlag = false;
		
		//开启所有主动遥测
		ZenronexSdkCache.recoverTelemetry();
	}
	
	private class GetModuleSensorInfoListener implements IProcessListener {
		
		@Override
		public void process(IResultCodeCallback iResultCodeCallback) {
			if (moduleSensorFlag) {
				downloadDataForModuleSensor(iResultCodeCallback, this);
			}
		}
	}
	
	/**
	 * A fresh set of handlers and a fresh task are built on every round, so no handler object is
	 * reused between sends.
	 */
	private void downloadDataForModuleSensor(IResultCodeCallback iResultCodeCallback, IProcessListener iProcessListener) {
		
		DownFlightTelemetry9Handler downFlightTelemetry9Handler = new DownFlightTelemetry9Handler(false);
		DownFlightTelemetry14Handler downFlightTelemetry14Handler = new DownFlightTelemetry14Handler(false);
		DownFlightTelemetry15Handler downFlightTelemetry15Handler = new DownFlightTelemetry15Handler(false);
		DownFlightTelemetry16Handler downFlightTelemetry16Handler = new DownFlightTelemetry16Handler(false);
		
		ZenronexTask task = new ZenronexTask(iResultCodeCallback);
		task.addHandler(downFlightTelemetry9Handler);
		task.addHandler(downFlightTelemetry14Handler);
		task.addHandler(downFlightTelemetry15Handler);
		task.addHandler(downFlightTelemetry16Handler);
		task.setListener(iProcessListener);
		ZenronexCoreUtils.sendTask(task);
	}

}
