/*
 * Repeatedly requests UAV sensor data by sending tasks with telemetry handlers 3, 4, 9 and 13, and
 * keeps live telemetry suspended in the SDK cache until stopped. startToGetUAVSensorInfo raises
 * the flag, suspends telemetry and sends the first task with a new listener set as the task's
 * listener. Each time process is called on that listener, it resends with the callback it
 * receives, as long as the flag is up. stopToGetUAVSensorInfo lowers the flag and recovers
 * telemetry.
 */
package com.zenronex.api.process.sensor.uav;

import com.zenronex.api.handler.downflighttelemetry.DownFlightTelemetry13Handler;
import com.zenronex.api.handler.downflighttelemetry.DownFlightTelemetry3Handler;
import com.zenronex.api.handler.downflighttelemetry.DownFlightTelemetry4Handler;
import com.zenronex.api.handler.downflighttelemetry.DownFlightTelemetry9Handler;
import com.zenronex.api.inter.ISensorInfoCallback;
import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.core.cache.ZenronexSdkCache;
import com.zenronex.listener.IProcessListener;
import com.zenronex.task.ZenronexTask;
import com.zenronex.util.ZenronexCoreUtils;

/**
 * @ClassName GetUAVSensorInfo
 */
public class GetUAVSensorInfo {
	
	private boolean uavSensorFlag = false;
	
	public void startToGetUAVSensorInfo(ISensorInfoCallback iSensorInfoCallback) {
				
		// 设置标志位
		uavSensorFlag = true;
		
		//关闭所有主动遥测
		ZenronexSdkCache.suspendTelemetry();
		
		GetUAVSensorInfoListener listener = new GetUAVSensorInfoListener();
		downloadDataForUAVSensor(iSensorInfoCallback, listener);
	}
	
	public void stopToGetUAVSensorInfo() {
		
		// Clearing the flag only prevents the next round; it does not withdraw a task already
		// handed to sendTask.
		uavSensorFlag = false;
		
		//开启所有主动遥测
		ZenronexSdkCache.recoverTelemetry();
	}
	
	private class GetUAVSensorInfoListener implements IProcessListener {

		@Override
		public void process(IResultCodeCallback iResultCodeCallback) {
			if (uavSensorFlag) {
				downloadDataForUAVSensor(iResultCodeCallback, this);
			}
		}

	}
	
	private void downloadDataForUAVSensor(IResultCodeCallback iResultCodeCallback, IProcessListener iProcessListener) {
		
		DownFlightTelemetry3Handler downFlightTelemetry3Handler = new DownFlightTelemetry3Handler(false);
		DownFlightTelemetry4Handler downFlightTelemetry4Handler = new DownFlightTelemetry4Handler(false);
		DownFlightTelemetry9Handler downFlightTelemetry9Handler = new DownFlightTelemetry9Handler(false);
		DownFlightTelemetry13Handler downFlightTelemetry13Handler = new DownFlightTelemetry13Handler(false);
		
		ZenronexTask task = new ZenronexTask(iResultCodeCallback);
		task.addHandler(downFlightTelemetry3Handler);
		task.addHandler(downFlightTelemetry4Handler);
		task.addHandler(downFlightTelemetry9Handler);
		task.addHandler(downFlightTelemetry13Handler);
		// The same listener object is passed on every round, so one start call yields one
		// self-renewing chain.
		task.setListener(iProcessListener);
		ZenronexCoreUtils.sendTask(task);
	}
	

}
