/*
 * Finishes the accelerometer reading begun by handler 3 and reads the remaining flight time.
 * Two-byte signed values at body offsets 37-38 (Y), 39-40 (Z) and 43-44 are decoded. The axes go
 * into the accelerate Point3D of the cached SensorInfo after dividing by 100, and the time goes
 * raw onto the cached BatteryInfo. Depending on the interfaces it implements, the notifier gets a
 * battery clone, a sensor clone, both or neither, and the next task holds handler 5.
 */
package com.zenronex.api.handler.downflighttelemetry;

import com.zenronex.api.handler.AbstractZenronexHandler;
import com.zenronex.api.handler.AbstractDownFlightTelemetryHandler;
import com.zenronex.api.inter.IBatteryInfoCallback;
import com.zenronex.api.inter.ISensorInfoCallback;
import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.core.cache.ZenronexSdkCache;
import com.zenronex.entity.context.ZenronexContext;
import com.zenronex.entity.model.BatteryInfo;
import com.zenronex.entity.model.Point3D;
import com.zenronex.entity.model.SensorInfo;
import com.zenronex.task.ZenronexTask;
import com.zenronex.util.ZenronexProtocolUtils;

import org.apache.commons.lang3.ObjectUtils;

/**
 * 下行飞行遥测_4
 * 加速度Y,Z轴,剩余飞行时间
 */
public class DownFlightTelemetry4Handler extends AbstractDownFlightTelemetryHandler {

	public DownFlightTelemetry4Handler(boolean telemetryFlag) {
		super(telemetryFlag);
	}
	

	@Override
	public void handleProcess(ZenronexContext zenronexContext, IResultCodeCallback notifier) {
		byte[] body = rsp.getBody();
		// inc is an offset from 37, as in handler 3: the post-increment reads the pair at 37+inc
		// and 37+inc+1, then inc is reset for the next field.
		int inc = 0;
		// 加速计
		// 37 Y轴
		byte[] accelerateBytesForUav_Y = new byte[2];
		accelerateBytesForUav_Y[0] = body[37 + inc++];
		accelerateBytesForUav_Y[1] = body[37 + inc];
		short accelerateValueForUav_Y = ZenronexProtocolUtils.getShortFromBytes(accelerateBytesForUav_Y);
		// 39 Z轴
		inc = 2;
		byte[] accelerateBytesForUav_Z = new byte[2];
		accelerateBytesForUav_Z[0] = body[37 + inc++];
		accelerateBytesForUav_Z[1] = body[37 + inc];
		short accelerateValueForUav_Z = ZenronexProtocolUtils.getShortFromBytes(accelerateBytesForUav_Z);
		SensorInfo uavSensorInfo = ZenronexSdkCache.getUavSensorInfo();
		// 三轴加速度
		Point3D uav_accelerate = uavSensorInfo.getAccelerate();
		if ( uav_accelerate == null ) {
			uav_accelerate = new Point3D();
			uavSensorInfo.setAccelerate(uav_accelerate);
		}
		// Y goes to latitude and Z to height, matching handler 3, which put X in longitude, and a
		// raw -250 becomes -2.5.
		uav_accelerate.setLatitude(accelerateValueForUav_Y/100.0);
		uav_accelerate.setHeight(accelerateValueForUav_Z/100.0);
		// 剩余飞行时间
		inc = 6;
		byte[] remainTimeBytes = new byte[2];
		remainTimeBytes[0] = body[37 + inc++];
		remainTimeBytes[1] = body[37 + inc];
		short remainTimeShort = ZenronexProtocolUtils.getShortFromBytes(remainTimeBytes);
		BatteryInfo batteryInfo = ZenronexSdkCache.getBatteryInfo();
		// The time is stored as the raw short with no scaling, unlike the voltages set by handlers
		// 5 to 7.
		batteryInfo.setRemainFlightTime(remainTimeShort);
		// 电池回调
		if ( notifier instanceof IBatteryInfoCallback ) {
			IBatteryInfoCallback batteryCallback = (IBatteryInfoCallback) notifier;
			batteryCallback.batteryInfoCallback((BatteryInfo) ObjectUtils.clone(batteryInfo));
		}
		// 加速计回调
		if ( notifier instanceof ISensorInfoCallback ) {
			ISensorInfoCallback callback = (ISensorInfoCallback) notifier;
			callback.getUavSensorInfo((SensorInfo) ObjectUtils.clone(uavSensorInfo));
		}

	}

	@Override
	protected byte getTelemetrySubFrameId() {
		return (byte) 0xC3;
	}

	@Override
	protected ZenronexTask getNextZenronexTask(IResultCodeCallback notifier) {
		AbstractZenronexHandler downFlightTelemetry_5 = new DownFlightTelemetry5Handler(true);
		ZenronexTask task = new ZenronexTask( notifier );
		task.addHandler( downFlightTelemetry_5 );
		return task;
	}

}
