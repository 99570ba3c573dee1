/*
 * Decodes the third battery voltage from body offsets 37-38 and divides it by 100 onto the cached
 * BatteryInfo. A clone is then passed to the notifier, and the next task holds handler 8.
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
 * 下行飞行遥测_7
 * 电池信息3
 */
public class DownFlightTelemetry7Handler extends AbstractDownFlightTelemetryHandler {

	public DownFlightTelemetry7Handler(boolean telemetryFlag) {
		super(telemetryFlag);
	}

	@Override
	public void handleProcess(ZenronexContext zenronexContext, IResultCodeCallback notifier) {
		byte[] body = rsp.getBody();
		// 37-38 电池3电压
		byte[] voltageForBatteryThreeBytes = new byte[2];
		voltageForBatteryThreeBytes[0] = body[37];
		voltageForBatteryThreeBytes[1] = body[38];
		// The value is a signed short, so bytes with the top bit set give a negative voltage after
		// scaling, for example raw -100 becomes -1.0.
		short voltageForBatteryThreeShort = ZenronexProtocolUtils.getShortFromBytes(voltageForBatteryThreeBytes);
		// ----------- SET VALUE -----------
		BatteryInfo batteryInfo = ZenronexSdkCache.getBatteryInfo();
		// Only this field is changed, and other BatteryInfo fields keep whatever the cached object
		// already held, such as values handlers 4 to 6 wrote.
		batteryInfo.setThirdBatteryVoltage(voltageForBatteryThreeShort/100.0);
		// As in handlers 5 and 6, any non-null notifier is cast to IBatteryInfoCallback and must
		// implement it.
		if ( notifier != null ) {
			IBatteryInfoCallback callback = (IBatteryInfoCallback) notifier;
			callback.batteryInfoCallback((BatteryInfo)ObjectUtils.clone(batteryInfo));
		}
	}

	@Override
	protected byte getTelemetrySubFrameId() {
		return (byte) 0xC6;
	}

	@Override
	protected ZenronexTask getNextZenronexTask(IResultCodeCallback notifier) {
		// The sequence continues with handler 8, created with its flag set to true.
		AbstractZenronexHandler downFlightTelemetry_8 = new DownFlightTelemetry8Handler(true);
		ZenronexTask task = new ZenronexTask( notifier );
		task.addHandler( downFlightTelemetry_8 );
		return task;
	}

}
