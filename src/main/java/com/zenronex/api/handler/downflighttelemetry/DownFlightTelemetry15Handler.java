/*
 * Completes the module accelerometer started by DownFlightTelemetry14Handler. Bytes 37..38 and
 * 39..40 hold Y and Z as two-byte signed values; each is divided by 100 and written into the
 * latitude and height of the cached module SensorInfo's accelerate point. The X value from the
 * previous frame is left in place. An ISensorInfoCallback notifier gets a clone of the module
 * SensorInfo. It answers sub-frame 0xCE and chains to DownFlightTelemetry16Handler.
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
 * TELEMETRY 遥测 TELEMETRY_MODULE_AGSENSOR 遥控模块AGSENSOR 传感器数据
 */
public class DownFlightTelemetry15Handler extends AbstractDownFlightTelemetryHandler {

	public DownFlightTelemetry15Handler(boolean telemetryFlag) {
		super(telemetryFlag);
	}

	@Override
	public void handleProcess(ZenronexContext zenronexContext, IResultCodeCallback notifier) {

		byte[] content = rsp.getBody();

		// Only bytes 37..40 are read, so this frame needs a body of at least 41 bytes.
		byte[] accelerateBytesForUav_Y = new byte[2];
		{
			accelerateBytesForUav_Y[0] = content[37];
			accelerateBytesForUav_Y[1] = content[38];
		}
		short accelerateValueForUav_Y = ZenronexProtocolUtils.getShortFromBytes(accelerateBytesForUav_Y);
		byte[] accelerateBytesForUav_Z = new byte[2];
		{
			accelerateBytesForUav_Z[0] = content[39];
			accelerateBytesForUav_Z[1] = content[40];
		}
		short accelerateValueForUav_Z = ZenronexProtocolUtils.getShortFromBytes(accelerateBytesForUav_Z);

		SensorInfo moduleSensorInfo = ZenronexSdkCache.getModuleSensorInfo();
		Point3D accelerate = moduleSensorInfo.getAccelerate();
		// The point is created only when the 0xCD frame has not run yet. Otherwise the same point
		// is reused, so its X value survives.
		if (null == accelerate) {
			accelerate = new Point3D();
			moduleSensorInfo.setAccelerate(accelerate);
		}
		// For example, a raw -981 gives -9.81.
		accelerate.setLatitude((double) accelerateValueForUav_Y / 100);
		accelerate.setHeight((double) accelerateValueForUav_Z / 100);


		if (notifier instanceof ISensorInfoCallback)
			((ISensorInfoCallback) notifier).getModuleSensorInfo((SensorInfo) ObjectUtils.clone(moduleSensorInfo));


	}

	@Override
	protected ZenronexTask getNextZenronexTask(IResultCodeCallback notifier) {
		AbstractZenronexHandler downFlightTelemetry16Handler = new DownFlightTelemetry16Handler(true);
		ZenronexTask task = new ZenronexTask(notifier);
		task.addHandler(downFlightTelemetry16Handler);
		return task;
	}

	@Override
	protected byte getTelemetrySubFrameId(){
		return (byte)0xCE;
	}


}
