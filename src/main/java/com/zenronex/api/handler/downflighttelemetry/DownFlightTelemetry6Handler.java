/*
 * Decodes the second battery frame: cycle count at body offsets 37-38, life and temperature as
 * single bytes at 39 and 40, and the first and second battery voltages at 41-42 and 43-44. All of
 * these go onto the cached BatteryInfo, a clone goes to the notifier, and the next task holds
 * handler 7, which adds the third voltage.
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
 * 下行飞行遥测_6
 * 电池信息2
 */
public class DownFlightTelemetry6Handler extends AbstractDownFlightTelemetryHandler {

	public DownFlightTelemetry6Handler(boolean telemetryFlag) {
		super(telemetryFlag);
	}

	@Override
	public void handleProcess(ZenronexContext zenronexContext, IResultCodeCallback notifier) {
		byte[] body = rsp.getBody();
		// 37-38 充电次数
		byte[] timeChargeBytes = new byte[2];
		timeChargeBytes[0] = body[37];
		timeChargeBytes[1] = body[38];
		short timeChargeShort = ZenronexProtocolUtils.getShortFromBytes(timeChargeBytes);
		// 39 电池寿命
		byte batteryLifeByte = body[39];
		// 40 电池温度
		byte temperatureByte = body[40];
		// 41-42 电池1电压
		byte[] voltageForBatteryOneBytes = new byte[2];
		voltageForBatteryOneBytes[0] = body[41];
		voltageForBatteryOneBytes[1] = body[42];
		short voltageForBatteryOneShort = ZenronexProtocolUtils.getShortFromBytes(voltageForBatteryOneBytes);
		// 43-44 电池2电压
		byte[] voltageForBatteryTwoBytes = new byte[2];
		voltageForBatteryTwoBytes[0] = body[43];
		voltageForBatteryTwoBytes[1] = body[44];
		short voltageForBatteryTwoShort = ZenronexProtocolUtils.getShortFromBytes(voltageForBatteryTwoBytes);
		BatteryInfo batteryInfo = ZenronexSdkCache.getBatteryInfo();
		// The cycle count is stored raw, while both voltages are divided by 100.0, so raw 1250
		// becomes 12.5.
		batteryInfo.setCycleCount(timeChargeShort);
		batteryInfo.setBatteryLife(batteryLifeByte);
		batteryInfo.setBatteryTemperature(temperatureByte);
		batteryInfo.setFirstBatteryVoltage(voltageForBatteryOneShort/100.0);
		batteryInfo.setSecondBatteryVoltage(voltageForBatteryTwoShort/100.0);
		// Any non-null notifier is cast to IBatteryInfoCallback with no type check, so it must
		// implement that interface.
		if ( notifier != null ) {
			IBatteryInfoCallback callback = (IBatteryInfoCallback) notifier;
			callback.batteryInfoCallback((BatteryInfo)ObjectUtils.clone(batteryInfo));
		}

	}

	@Override
	protected byte getTelemetrySubFrameId() {
		return (byte) 0xC5;
	}

	@Override
	protected ZenronexTask getNextZenronexTask(IResultCodeCallback notifier) {
		AbstractZenronexHandler downFlightTelemetry_7 = new DownFlightTelemetry7Handler(true);
		ZenronexTask task = new ZenronexTask( notifier );
		task.addHandler( downFlightTelemetry_7 );
		return task;
	}

}
