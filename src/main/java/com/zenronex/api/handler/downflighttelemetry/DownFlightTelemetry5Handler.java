/*
 * Decodes the first battery frame: voltage at body offsets 37-38, remaining charge at 41-42 and
 * nominal capacity at 43-44, each a two-byte signed value. These are written onto the cached
 * BatteryInfo and a clone goes to the notifier. The next task holds handler 6, which fills further
 * BatteryInfo fields.
 */
package com.zenronex.api.handler.downflighttelemetry;

import com.zenronex.api.handler.AbstractZenronexHandler;
import com.zenronex.api.handler.AbstractDownFlightTelemetryHandler;
import com.zenronex.api.inter.IBatteryInfoCallback;
import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.core.cache.ZenronexSdkCache;
import com.zenronex.entity.context.ZenronexContext;
import com.zenronex.entity.model.BatteryInfo;
import com.zenronex.task.ZenronexTask;
import com.zenronex.util.ZenronexProtocolUtils;

import org.apache.commons.lang3.ObjectUtils;

/**
 * 下行飞行遥测_5
 * 电池信息1
 */
public class DownFlightTelemetry5Handler extends AbstractDownFlightTelemetryHandler {

	public DownFlightTelemetry5Handler(boolean telemetryFlag) {
		super(telemetryFlag);
	}

	@Override
	public void handleProcess(ZenronexContext zenronexContext, IResultCodeCallback notifier) {
		byte[] body = rsp.getBody();
		// 37-38 电压
		byte[] voltageBytes = new byte[2];
		voltageBytes[0] = body[37];
		voltageBytes[1] = body[38];
		short voltageShort = ZenronexProtocolUtils.getShortFromBytes(voltageBytes);
		// 41-42 剩余电量
		byte[] remainPowerBytes = new byte[2];
		remainPowerBytes[0] = body[41];
		remainPowerBytes[1] = body[42];
		short remainPowerShort = ZenronexProtocolUtils.getShortFromBytes(remainPowerBytes);
		// 43-44 标称容量
		byte[] totalCapacityBytes = new byte[2];
		totalCapacityBytes[0] = body[43];
		totalCapacityBytes[1] = body[44];
		short totalCapacityShort = ZenronexProtocolUtils.getShortFromBytes(totalCapacityBytes);
		BatteryInfo batteryInfo = ZenronexSdkCache.getBatteryInfo();
		// Voltage is divided by 100.0 in floating point, so raw 2480 gives 24.8, while remaining
		// charge and capacity are stored as the raw shorts.
		batteryInfo.setVoltage(voltageShort/100.0);
		batteryInfo.setCurrentCapacity(remainPowerShort);
		batteryInfo.setBatteryCapacity(totalCapacityShort);
		// Any non-null notifier is cast to IBatteryInfoCallback without an instanceof check,
		// unlike handler 4, so it must implement that interface.
		if ( notifier != null ) {
			IBatteryInfoCallback callback = (IBatteryInfoCallback) notifier;
			callback.batteryInfoCallback((BatteryInfo)ObjectUtils.clone(batteryInfo));
		}
	}

	@Override
	protected byte getTelemetrySubFrameId() {
		return (byte) 0xC4;
	}

	@Override
	protected ZenronexTask getNextZenronexTask(IResultCodeCallback notifier) {
		AbstractZenronexHandler downFlightTelemetry_6 = new DownFlightTelemetry6Handler(true);
		ZenronexTask task = new ZenronexTask( notifier );
		task.addHandler( downFlightTelemetry_6 );
		return task;
	}

}
