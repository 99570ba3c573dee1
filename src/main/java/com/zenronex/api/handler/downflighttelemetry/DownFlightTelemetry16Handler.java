/*
 * Stores the remote-control module's version from byte 43 into the cached VersionInfo. It also
 * stores the module's magnetometer X, Y and Z from bytes 37..42, unscaled, into the magnetic point
 * of the cached module SensorInfo, using the same layout as the aircraft frame handled by
 * DownFlightTelemetry13Handler. Byte 44 is not read. Notifiers get clones through
 * IVersionInfoCallback and ISensorInfoCallback, the version callback first. It answers sub-frame
 * 0xCF and chains to DownFlightTelemetry19Handler.
 */
package com.zenronex.api.handler.downflighttelemetry;

import com.zenronex.api.handler.AbstractZenronexHandler;
import com.zenronex.api.handler.AbstractDownFlightTelemetryHandler;
import com.zenronex.api.inter.ISensorInfoCallback;
import com.zenronex.api.inter.IVersionInfoCallback;
import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.core.cache.ZenronexSdkCache;
import com.zenronex.entity.context.ZenronexContext;
import com.zenronex.entity.model.Point3D;
import com.zenronex.entity.model.SensorInfo;
import com.zenronex.entity.model.VersionInfo;
import com.zenronex.task.ZenronexTask;
import com.zenronex.util.ZenronexProtocolUtils;

import org.apache.commons.lang3.ObjectUtils;

/**
 * TELEMETRY 遥测 TELEMETRY_MODULE_VERSION VERSION
 */
public class DownFlightTelemetry16Handler extends AbstractDownFlightTelemetryHandler {

	public DownFlightTelemetry16Handler(boolean telemetryFlag) {
		super(telemetryFlag);
	}

	@Override
	public void handleProcess(ZenronexContext zenronexContext, IResultCodeCallback notifier) {

		byte[] content = rsp.getBody();

		VersionInfo info = ZenronexSdkCache.getVersionInfo();

		// Only the module version changes here; the device type and version written by the 0xCC
		// frame stay as they were.
		info.setModuleVersion(content[43]);

		byte[] magneticBytesForUav_X = new byte[2];
		{
			magneticBytesForUav_X[0] = content[37];
			magneticBytesForUav_X[1] = content[38];
		}
		short magneticValueForUav_X = ZenronexProtocolUtils.getShortFromBytes(magneticBytesForUav_X);

		byte[] magneticBytesForUav_Y = new byte[2];
		{
			magneticBytesForUav_Y[0] = content[39];
			magneticBytesForUav_Y[1] = content[40];
		}
		short magneticValueForUav_Y = ZenronexProtocolUtils.getShortFromBytes(magneticBytesForUav_Y);

		byte[] magneticBytesForUav_Z = new byte[2];
		{
			magneticBytesForUav_Z[0] = content[41];
			magneticBytesForUav_Z[1] = content[42];
		}
		short magneticValueForUav_Z = ZenronexProtocolUtils.getShortFromBytes(magneticBytesForUav_Z);

		// This is the module's SensorInfo, not the aircraft one that DownFlightTelemetry13Handler
		// updates, though both use the same magnetic slot.
		SensorInfo moduleSensorInfo = ZenronexSdkCache.getModuleSensorInfo();
		Point3D magnetic = moduleSensorInfo.getMagnetic();
		if (null == magnetic) {
			magnetic = new Point3D();
			moduleSensorInfo.setMagnetic(magnetic);
		}
		// X, Y and Z go into longitude, latitude and height, and raw values such as -250 are
		// stored without scaling.
		magnetic.setLongitude(magneticValueForUav_X);
		magnetic.setLatitude(magneticValueForUav_Y);
		magnetic.setHeight(magneticValueForUav_Z);


		if (notifier instanceof IVersionInfoCallback)
			((IVersionInfoCallback) notifier).versionInfoCallback((VersionInfo) ObjectUtils.clone(info));

		if (notifier instanceof ISensorInfoCallback)
			((ISensorInfoCallback) notifier).getModuleSensorInfo((SensorInfo) ObjectUtils.clone(moduleSensorInfo));
	}

	@Override
	protected ZenronexTask getNextZenronexTask(IResultCodeCallback notifier) {
		AbstractZenronexHandler downFlightTelemetry19Handler = new DownFlightTelemetry19Handler(true);
		ZenronexTask task = new ZenronexTask(notifier);
		task.addHandler(downFlightTelemetry19Handler);
		return task;
	}

	@Override
	protected byte getTelemetrySubFrameId(){
		return (byte)0xCF;
	}
}
