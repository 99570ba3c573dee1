/*
 * Decodes two altitudes from a telemetry body: bytes 37..40 for the home point and bytes 41..44
 * for the remote-control module, each divided by 1000. The home value goes into the cached
 * HomeInfo. The module value goes into the height of the cached ModuleInfo's point, which is
 * created on first use, so the latitude and longitude later written by
 * DownFlightTelemetry12Handler land on the same object. Listeners of either callback type get
 * clones. It answers sub-frame 0xCA and chains to DownFlightTelemetry12Handler.
 */
package com.zenronex.api.handler.downflighttelemetry;

import com.zenronex.api.handler.AbstractZenronexHandler;
import com.zenronex.api.handler.AbstractDownFlightTelemetryHandler;
import com.zenronex.api.inter.IHomeInfoCallback;
import com.zenronex.api.inter.IModuleInfoCallback;
import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.core.cache.ZenronexSdkCache;
import com.zenronex.entity.context.ZenronexContext;
import com.zenronex.entity.model.HomeInfo;
import com.zenronex.entity.model.ModuleInfo;
import com.zenronex.entity.model.Point3D;
import com.zenronex.task.ZenronexTask;
import com.zenronex.util.ZenronexProtocolUtils;

import org.apache.commons.lang3.ObjectUtils;

/**
 * TELEMETRY 遥测 TELEMETRY_HOME_ALT 遥测返回家点与遥控模块海拔信息
 */
public class DownFlightTelemetry11Handler extends AbstractDownFlightTelemetryHandler {

	public DownFlightTelemetry11Handler(boolean telemetryFlag) {
		super(telemetryFlag);
	}

	@Override
	public void handleProcess(ZenronexContext zenronexContext, IResultCodeCallback notifier) {
		byte[] content = rsp.getBody();
		byte[] homeAltBytes = new byte[4];
		{
			homeAltBytes[3] = content[37];
			homeAltBytes[2] = content[38];
			homeAltBytes[1] = content[39];
			homeAltBytes[0] = content[40];
		}
		// The bytes are reversed as in the home latitude and longitude frame, then divided by
		// 1000, so a raw 152300 gives 152.3.
		double homeAltitudeValue = ZenronexProtocolUtils.byteArrayToInt_ZSY(homeAltBytes) / 1000.0;

		byte[] moduleAltBytes = new byte[4];
		{
			moduleAltBytes[3] = content[41];
			moduleAltBytes[2] = content[42];
			moduleAltBytes[1] = content[43];
			moduleAltBytes[0] = content[44];
		}
		double moduleAltitudeValue = ZenronexProtocolUtils.byteArrayToInt_ZSY(moduleAltBytes) / 1000.0;

		HomeInfo homeInfo = ZenronexSdkCache.getHomeInfo();
		homeInfo.setAltitude(homeAltitudeValue);

		ModuleInfo moduleInfo = ZenronexSdkCache.getModuleInfo();
		Point3D point_Alt = moduleInfo.getModulePoint();
		// The point is created only when absent, so latitude and longitude already stored on it
		// are kept.
		if (null == point_Alt) {
			point_Alt = new Point3D();
			moduleInfo.setModulePoint(point_Alt);
		}
		point_Alt.setHeight(moduleAltitudeValue);

		// With no notifier the cache is still updated; only the callbacks are skipped.
		if (null == notifier) {
			return;
		}

		if (notifier instanceof IHomeInfoCallback)
			((IHomeInfoCallback) notifier).homeInfoCallback((HomeInfo) ObjectUtils.clone(homeInfo));

		// A notifier that implements both interfaces gets both calls, the home callback first.
		if (notifier instanceof IModuleInfoCallback)
			((IModuleInfoCallback) notifier).moduleInfoCallback((ModuleInfo) ObjectUtils.clone(moduleInfo));
	}

	@Override
	protected ZenronexTask getNextZenronexTask(IResultCodeCallback notifier) {
		AbstractZenronexHandler downFlightTelemetry12Handler = new DownFlightTelemetry12Handler(true);
		ZenronexTask task = new ZenronexTask(notifier);
		task.addHandler(downFlightTelemetry12Handler);
		return task;
	}

	@Override
	protected byte getTelemetrySubFrameId(){
		return (byte)0xCA;
	}

}
