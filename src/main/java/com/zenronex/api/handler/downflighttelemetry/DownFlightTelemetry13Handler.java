/*
 * Reads three signed two-byte magnetometer readings for the aircraft from bytes 37..42, plus the
 * device type and version from bytes 43 and 44. The readings go into the magnetic point of the
 * cached aircraft SensorInfo, with X, Y and Z stored in the point's longitude, latitude and height
 * fields. The two single bytes go into the cached VersionInfo. Notifiers get clones through
 * IVersionInfoCallback and ISensorInfoCallback, the version callback first. It answers sub-frame
 * 0xCC and chains to DownFlightTelemetry14Handler.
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
 * TELEMETRY 遥测 TELEMETRY_UAV_MAG 无人机磁测
 */
public class DownFlightTelemetry13Handler extends AbstractDownFlightTelemetryHandler {

	public DownFlightTelemetry13Handler(boolean telemetryFlag) {
		super(telemetryFlag);
	}

	@Override
	public void handleProcess(ZenronexContext zenronexContext, IResultCodeCallback notifier) {
		byte[] content = rsp.getBody();

		byte[] magneticBytesForUav_X = new byte[2];
		{
			// Unlike the four-byte fields of the earlier frames, these two bytes are copied in
			// body order, not reversed.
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

		SensorInfo uavSensorInfo = ZenronexSdkCache.getUavSensorInfo();
		Point3D magnetic = uavSensorInfo.getMagnetic();
		if (null == magnetic) {
			magnetic = new Point3D();
			uavSensorInfo.setMagnetic(magnetic);
		}
		// No scaling is applied here, so a raw -250 is stored as -250.
		magnetic.setLongitude(magneticValueForUav_X);
		magnetic.setLatitude(magneticValueForUav_Y);
		magnetic.setHeight(magneticValueForUav_Z);

		VersionInfo info = ZenronexSdkCache.getVersionInfo();
		// Byte 44 is the version and byte 43 the type, the reverse of their body order. Each is a
		// single signed byte.
		info.setDeviceVersion(content[44]);
		info.setDeviceType(content[43]);

		if (notifier instanceof IVersionInfoCallback)
			((IVersionInfoCallback) notifier).versionInfoCallback((VersionInfo) ObjectUtils.clone(info));

		if (notifier instanceof ISensorInfoCallback)
			((ISensorInfoCallback) notifier).getUavSensorInfo((SensorInfo) ObjectUtils.clone(uavSensorInfo));
	}

	@Override
	protected ZenronexTask getNextZenronexTask(IResultCodeCallback notifier) {
		AbstractZenronexHandler downFlightTelemetry14Handler = new DownFlightTelemetry14Handler(true);
		ZenronexTask task = new ZenronexTask(notifier);
		task.addHandler(downFlightTelemetry14Handler);
		return task;
	}

	@Override
	protected byte getTelemetrySubFrameId(){
		return (byte)0xCC;
	}
}
