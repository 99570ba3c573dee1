/*
 * Polls gimbal sensor data by repeatedly sending a task that carries telemetry handlers 8 and 9,
 * while live telemetry is suspended in the SDK cache. startToGetGimbalSensorInfo sets the flag,
 * suspends telemetry and sends the first task with a fresh listener. Each time that listener's
 * process is called, it sends the next task, as long as the flag still holds.
 * stopToGetGimbalSensorInfo clears the flag, which ends the chain at the next process call, and
 * restores telemetry.
 */
package com.zenronex.api.process.sensor.gimbal;

import com.zenronex.api.handler.downflighttelemetry.DownFlightTelemetry8Handler;
import com.zenronex.api.handler.downflighttelemetry.DownFlightTelemetry9Handler;
import com.zenronex.api.inter.IDfxInfoCallback;
import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.core.cache.ZenronexSdkCache;
import com.zenronex.listener.IProcessListener;
import com.zenronex.task.ZenronexTask;
import com.zenronex.util.ZenronexCoreUtils;

/**
 * @ClassName GetGimbalSensorInfo
 */
public class GetGimbalSensorInfo {
	
	/**
	 * Every listener this instance creates shares this flag, and only process reads it, so setting
	 * it to false stops the re-sending.
	 */
	private boolean gimbalSensorFlag = false;
	
	public void startToGetGimbalSensorInfo(IDfxInfoCallback iDfxInfoCallback) {
		// 设置标志位
		gimbalSensorFlag = true;

		// 关闭所有主动遥测
		ZenronexSdkCache.suspendTelemetry();

		GetUAVSensorInfoListener listener = new GetUAVSensorInfoListener();
		downloadDataForGimbalSensor(iDfxInfoCallback, listener);

	}

	public void stopToGetGimbalSensorInfo() {

		gimbalSensorFlag = false;

		// 开启所有主动遥测
		ZenronexSdkCache.recoverTelemetry();
	}
	
	private class GetUAVSensorInfoListener implements IProcessListener {

		@Override
		public void process(IResultCodeCallback iResultCodeCallback) {
			if (gimbalSensorFlag) {
				downloadDataForGimbalSensor(iResultCodeCallback, this);
			}
		}

	}
	
	private void downloadDataForGimbalSensor(IResultCodeCallback iResultCodeCallback, IProcessListener iProcessListener) {
		
		DownFlightTelemetry8Handler downFlightTelemetry8Handler = new DownFlightTelemetry8Handler(false);
		DownFlightTelemetry9Handler downFlightTelemetry9Handler = new DownFlightTelemetry9Handler(false);
		
		ZenronexTask task = new ZenronexTask(iResultCodeCallback);
		task.addHandler(downFlightTelemetry8Handler);
		task.addHandler(downFlightTelemetry9Handler);
		task.setListener(iProcessListener);
		ZenronexCoreUtils.sendTask(task);
	}

}
