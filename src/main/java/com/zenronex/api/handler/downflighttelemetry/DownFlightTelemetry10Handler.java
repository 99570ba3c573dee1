/*
 * Decodes the home point's longitude and latitude from a telemetry body and writes them into the
 * shared HomeInfo held by ZenronexSdkCache. If the notifier is an IHomeInfoCallback, it also gets
 * a clone of that HomeInfo. It answers sub-frame 0xC9, and getNextZenronexTask passes the same
 * notifier on to DownFlightTelemetry11Handler, so the telemetry frames are handled as a chain.
 */
package com.zenronex.api.handler.downflighttelemetry;

import com.zenronex.api.handler.AbstractZenronexHandler;
import com.zenronex.api.handler.AbstractDownFlightTelemetryHandler;
import com.zenronex.api.inter.IHomeInfoCallback;
import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.core.cache.ZenronexSdkCache;
import com.zenronex.entity.context.ZenronexContext;
import com.zenronex.entity.model.HomeInfo;
import com.zenronex.task.ZenronexTask;
import com.zenronex.util.ZenronexProtocolUtils;

import org.apache.commons.lang3.ObjectUtils;

/**
 * 遥测 返回家点经纬度
 */
public class DownFlightTelemetry10Handler extends AbstractDownFlightTelemetryHandler {
	public DownFlightTelemetry10Handler(boolean telemetryFlag){
		super(telemetryFlag);
	}

	@Override
	public void handleProcess(ZenronexContext zenronexContext,
                                 IResultCodeCallback notifier) {
		byte[] content = rsp.getBody();
		
		// Bytes 37..40 are copied in reverse order, so content[40] becomes element 0. The body
		// must be at least 45 bytes long, or the reads here and below throw
		// ArrayIndexOutOfBoundsException.
		byte[] homeLngBytes = new byte[4];
		homeLngBytes[3] = content[37];
		homeLngBytes[2] = content[38];
		homeLngBytes[1] = content[39];
		homeLngBytes[0] = content[40];
		
		// The raw integer is divided by 10^7, so a raw 1163974000 gives 116.3974.
		double homeLongitudeValue = ZenronexProtocolUtils.byteArrayToInt_ZSY(homeLngBytes) / 10000000.0;
		
		byte[] homeLatBytes = new byte[4];
		homeLatBytes[3] = content[41];
		homeLatBytes[2] = content[42];
		homeLatBytes[1] = content[43];
		homeLatBytes[0] = content[44];
		
		double homeLatitudeValue = ZenronexProtocolUtils.byteArrayToInt_ZSY(homeLatBytes) / 10000000.0;
		
		HomeInfo info = ZenronexSdkCache.getHomeInfo();
		info.setLatitude(homeLatitudeValue);
		info.setLongitude(homeLongitudeValue);
		
		// The cache is updated whatever the notifier type. A listener gets ObjectUtils.clone of
		// the cached HomeInfo, not the cached reference.
		if (notifier instanceof IHomeInfoCallback) {
			((IHomeInfoCallback) notifier).homeInfoCallback((HomeInfo) ObjectUtils.clone(info));
		}

	}

	@Override
	protected ZenronexTask getNextZenronexTask(IResultCodeCallback notifier) {
		AbstractZenronexHandler downFlightTelemetry11Handler = new DownFlightTelemetry11Handler(true);
		ZenronexTask task = new ZenronexTask(notifier);
		task.addHandler(downFlightTelemetry11Handler);
		return task;
	}
	@Override
	protected byte getTelemetrySubFrameId(){
		return (byte)0xC9;
	}



}
