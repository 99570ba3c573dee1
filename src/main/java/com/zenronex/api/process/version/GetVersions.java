/*
 * Fetches version or device-type information with one-shot tasks, each holding a single telemetry
 * handler and reporting to the caller's callback. Unlike the sensor pollers, these methods never
 * suspend telemetry or set a listener, so each call sends one task.
 */
package com.zenronex.api.process.version;

import com.zenronex.api.handler.downflighttelemetry.DownFlightTelemetry13Handler;
import com.zenronex.api.handler.downflighttelemetry.DownFlightTelemetry16Handler;
import com.zenronex.api.handler.downflighttelemetry.DownFlightTelemetry8Handler;
import com.zenronex.api.inter.IVersionInfoCallback;
import com.zenronex.task.ZenronexTask;
import com.zenronex.util.ZenronexCoreUtils;

/**
 * @ClassName GetVersions
 */
public class GetVersions {

	/**
	 * Uses the same handler type, 8, as getVersion_Gimbal, and the two methods are identical, so
	 * any difference between drone and gimbal versions lies in how the callback reads the reply.
	 */
	public void getVersion_Drone(IVersionInfoCallback iVersionInfoCallback) {

		DownFlightTelemetry8Handler downFlightTelemetry8Handler = new DownFlightTelemetry8Handler(false);

		ZenronexTask task = new ZenronexTask(iVersionInfoCallback);
		task.addHandler(downFlightTelemetry8Handler);
		ZenronexCoreUtils.sendTask(task);
	}

	/**
	 * Handler 16 is also one of the handlers the module sensor poller uses.
	 */
	public void getVersion_Module(IVersionInfoCallback iVersionInfoCallback) {

		DownFlightTelemetry16Handler downFlightTelemetry16Handler = new DownFlightTelemetry16Handler(false);

		ZenronexTask task = new ZenronexTask(iVersionInfoCallback);
		task.addHandler(downFlightTelemetry16Handler);
		ZenronexCoreUtils.sendTask(task);
	}

	/**
	 * Handler 13 serves getVersion_Joystick, getVersion_Watch and getDeviceType alike, so all
	 * three send the same request.
	 */
	public void getVersion_Joystick(IVersionInfoCallback iVersionInfoCallback) {

		DownFlightTelemetry13Handler downFlightTelemetry13Handler = new DownFlightTelemetry13Handler(false);

		ZenronexTask task = new ZenronexTask(iVersionInfoCallback);
		task.addHandler(downFlightTelemetry13Handler);
		ZenronexCoreUtils.sendTask(task);
	}
	
	public void getVersion_Watch(IVersionInfoCallback iVersionInfoCallback) {

		DownFlightTelemetry13Handler downFlightTelemetry13Handler = new DownFlightTelemetry13Handler(false);

		ZenronexTask task = new ZenronexTask(iVersionInfoCallback);
		task.addHandler(downFlightTelemetry13Handler);
		ZenronexCoreUtils.sendTask(task);
	}

	public void getVersion_Gimbal(IVersionInfoCallback iVersionInfoCallback) {

		DownFlightTelemetry8Handler downFlightTelemetry8Handler = new DownFlightTelemetry8Handler(false);

		ZenronexTask task = new ZenronexTask(iVersionInfoCallback);
		task.addHandler(downFlightTelemetry8Handler);
		ZenronexCoreUtils.sendTask(task);
	}
	
    /**
     * Device type is read through the same version callback type as the other methods.
     */
    public void getDeviceType(IVersionInfoCallback iVersionInfoCallback) {

    	DownFlightTelemetry13Handler downFlightTelemetry13Handler = new DownFlightTelemetry13Handler(false);

		ZenronexTask task = new ZenronexTask(iVersionInfoCallback);
		task.addHandler(downFlightTelemetry13Handler);
		ZenronexCoreUtils.sendTask(task);
	}
}
