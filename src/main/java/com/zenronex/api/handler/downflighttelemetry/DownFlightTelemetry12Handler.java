/*
 * Decodes the remote-control module's longitude (bytes 37..40) and latitude (bytes 41..44), each
 * as a reversed four-byte integer divided by 10^7, and stores them on the module point of the
 * cached ModuleInfo. Height on that point is left alone, so it keeps the altitude written by
 * DownFlightTelemetry11Handler. An IModuleInfoCallback notifier gets a clone of the whole
 * ModuleInfo. It answers sub-frame 0xCB and chains to DownFlightTelemetry13Handler.
 */
package com.zenronex.api.handler.downflighttelemetry;

import com.zenronex.api.handler.AbstractZenronexHandler;
import com.zenronex.api.handler.AbstractDownFlightTelemetryHandler;
import com.zenronex.api.inter.IModuleInfoCallback;
import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.core.cache.ZenronexSdkCache;
import com.zenronex.entity.context.ZenronexContext;
import com.zenronex.entity.model.ModuleInfo;
import com.zenronex.entity.model.Point3D;
import com.zenronex.task.ZenronexTask;
import com.zenronex.util.ZenronexProtocolUtils;

import org.apache.commons.lang3.ObjectUtils;

/**
 * TELEMETRY 遥测 TELEMETRY_MODULE_GPS 遥控模块经纬度
 */
public class DownFlightTelemetry12Handler extends AbstractDownFlightTelemetryHandler {

	public DownFlightTelemetry12Handler(boolean telemetryFlag) {
		super(telemetryFlag);
	}

	@Override
	public void handleProcess(ZenronexContext zenronexContext, IResultCodeCallback notifier) {
		byte[] content = rsp.getBody();

		byte[] moduleLngBytes = new byte[4];
		{
			moduleLngBytes[3] = content[37];
			moduleLngBytes[2] = content[38];
			moduleLngBytes[1] = content[39];
			moduleLngBytes[0] = content[40];
		}
		double moduleLngValue = ZenronexProtocolUtils.byteArrayToInt_ZSY(moduleLngBytes) / 10000000.0;

		byte[] moduleLatBytes = new byte[4];
		{
			moduleLatBytes[3] = content[41];
			moduleLatBytes[2] = content[42];
			moduleLatBytes[1] = content[43];
			moduleLatBytes[0] = content[44];
		}
		// For example, a raw -337000000 in bytes 41..44 gives -33.7.
		double moduleLatValue = ZenronexProtocolUtils.byteArrayToInt_ZSY(moduleLatBytes) / 10000000.0;

		ModuleInfo moduleInfo = ZenronexSdkCache.getModuleInfo();
		Point3D point_LatLng = moduleInfo.getModulePoint();
		// The point is created only when absent, so an existing one and its height are updated in
		// place rather than replaced.
		if (null == point_LatLng) {
			point_LatLng = new Point3D();
			moduleInfo.setModulePoint(point_LatLng);
		}
		point_LatLng.setLatitude(moduleLatValue);
		point_LatLng.setLongitude(moduleLngValue);


		if (notifier instanceof IModuleInfoCallback) {
			((IModuleInfoCallback) notifier).moduleInfoCallback((ModuleInfo) ObjectUtils.clone(moduleInfo));
		}
	}

	/**
	 * Each call builds a fresh task holding a new DownFlightTelemetry13Handler and the same
	 * notifier, so the callback follows the chain.
	 */
	@Override
	protected ZenronexTask getNextZenronexTask(IResultCodeCallback notifier) {
		AbstractZenronexHandler downFlightTelemetry13Handler = new DownFlightTelemetry13Handler(true);
		ZenronexTask task = new ZenronexTask(notifier);
		task.addHandler(downFlightTelemetry13Handler);
		return task;
	}

	@Override
	protected byte getTelemetrySubFrameId(){
		return (byte)0xCB;
	}
}
