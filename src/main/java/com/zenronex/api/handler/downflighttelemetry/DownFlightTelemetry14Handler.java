/*
 * Reads the remote-control module's gyroscope X, Y and Z from bytes 37..42 and its accelerometer X
 * from bytes 43..44. Each is a two-byte signed value divided by 100 and stored in the cached
 * module SensorInfo. The accelerometer's Y and Z arrive in the next frame and are handled by
 * DownFlightTelemetry15Handler, so the accelerate point is shared across the two handlers and each
 * fills only its own axes. An ISensorInfoCallback notifier gets a clone of the module SensorInfo.
 * It answers sub-frame 0xCD and chains to DownFlightTelemetry15Handler.
 */
package com.zenronex.api.handler.downflighttelemetry;

import com.zenronex.api.handler.AbstractZenronexHandler;
import com.zenronex.api.handler.AbstractDownFlightTelemetryHandler;
import com.zenronex.api.inter.ISensorInfoCallback;
import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.core.cache.ZenronexSdkCache;
import com.zenronex.entity.context.ZenronexContext;
import com.zenronex.entity.model.Point3D;
import com.zenronex.entity.model.SensorInfo;
import com.zenronex.task.ZenronexTask;
import com.zenronex.util.ZenronexProtocolUtils;

import org.apache.commons.lang3.ObjectUtils;

/**
 * TELEMETRY 遥测 TELEMETRY_MODULE_AGSENSOR 遥控器传感器
 */
public class DownFlightTelemetry14Handler extends AbstractDownFlightTelemetryHandler {

	public DownFlightTelemetry14Handler(boolean telemetryFlag) {
		super(telemetryFlag);
	}

	@Override
	public void handleProcess(ZenronexContext zenronexContext, IResultCodeCallback notifier) {

		byte[] content = rsp.getBody();

		byte[] gyroscopeBytesForUav_X = new byte[2];
		{
			gyroscopeBytesForUav_X[0] = content[37];
			gyroscopeBytesForUav_X[1] = content[38];
		}
		short gyroscopeValueForUav_X = ZenronexProtocolUtils.getShortFromBytes(gyroscopeBytesForUav_X);
		byte[] gyroscopeBytesForUav_Y = new byte[2];
		{
			gyroscopeBytesForUav_Y[0] = content[39];
			gyroscopeBytesForUav_Y[1] = content[40];
		}
		short gyroscopeValueForUav_Y = ZenronexProtocolUtils.getShortFromBytes(gyroscopeBytesForUav_Y);
		byte[] gyroscopeBytesForUav_Z = new byte[2];
		{
			gyroscopeBytesForUav_Z[0] = content[41];
			gyroscopeBytesForUav_Z[1] = content[42];
		}
		short gyroscopeValueForUav_Z = ZenronexProtocolUtils.getShortFromBytes(gyroscopeBytesForUav_Z);

		byte[] accelerateBytesForUav_X = new byte[2];
		{
			accelerateBytesForUav_X[0] = content[43];
			accelerateBytesForUav_X[1] = content[44];
		}
		short accelerateValueForUav_X = ZenronexProtocolUtils.getShortFromBytes(accelerateBytesForUav_X);


		SensorInfo moduleSensorInfo = ZenronexSdkCache.getModuleSensorInfo();
		Point3D gyroscope = moduleSensorInfo.getGyroscope();
		if (null == gyroscope) {
			gyroscope = new Point3D();
			moduleSensorInfo.setGyroscope(gyroscope);
		}
		// Casting to double before dividing keeps the fraction: a raw 1234 gives 12.34, where
		// short / 100 would give 12.
		gyroscope.setLongitude((double) gyroscopeValueForUav_X / 100);
		gyroscope.setLatitude((double) gyroscopeValueForUav_Y / 100);
		gyroscope.setHeight((double) gyroscopeValueForUav_Z / 100);

		Point3D accelerate = moduleSensorInfo.getAccelerate();
		if (null == accelerate) {
			accelerate = new Point3D();
			moduleSensorInfo.setAccelerate(accelerate);
		}
		// Only the X axis is set here. Y and Z keep whatever the last 0xCE frame stored, or their
		// initial values if none has arrived yet.
		accelerate.setLongitude((double) accelerateValueForUav_X / 100);

		// A null notifier returns after the cache update, skipping the callback.
		if (null == notifier) {
			return;
		}

		if (notifier instanceof ISensorInfoCallback)
			((ISensorInfoCallback) notifier).getModuleSensorInfo((SensorInfo) ObjectUtils.clone(moduleSensorInfo));
			
	}

	@Override
	protected ZenronexTask getNextZenronexTask(IResultCodeCallback notifier) {
		AbstractZenronexHandler downFlightTelemetry15Handler = new DownFlightTelemetry15Handler(true);
		ZenronexTask task = new ZenronexTask(notifier);
		task.addHandler(downFlightTelemetry15Handler);
		return task;
	}

	@Override
	protected byte getTelemetrySubFrameId(){
		return (byte)0xCD;
	}

}
