/*
 * Decodes the drone sensor frame: three gyroscope axes at body offsets 37-42 and the accelerometer
 * X axis at 43-44, each a two-byte signed value divided by 100. The results go into the gyroscope
 * and accelerate Point3D objects on the cached SensorInfo. Accelerometer Y and Z are filled by
 * handler 4, which this handler chains to, and both handlers pass a clone of the cached SensorInfo
 * through ISensorInfoCallback.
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
 * 下行飞行遥测_3 飞行器传感器信息
 */
public class DownFlightTelemetry3Handler extends AbstractDownFlightTelemetryHandler {

	public DownFlightTelemetry3Handler(boolean telemetryFlag) {
		super(telemetryFlag);
	}

	@Override
	public void handleProcess(ZenronexContext zenronexContext, IResultCodeCallback notifier) {
		byte[] body = rsp.getBody();
		// incremental is an offset from 37, and the post-increment reads the high byte at 37+n and
		// the low byte at 37+n+1. It is reset to the next even offset before each axis because
		// after a pair it points at the low byte.
		int incremental = 0;
		// 陀螺仪
		// 高字节
		// 37 X轴
		byte[] gyroscopeBytesForUav_X = new byte[2];
		gyroscopeBytesForUav_X[0] = body[37 + incremental++];
		gyroscopeBytesForUav_X[1] = body[37 + incremental];
		short gyroscopeValueForUav_X = ZenronexProtocolUtils.getShortFromBytes(gyroscopeBytesForUav_X);
		// 39 Y轴
		incremental = 2;
		byte[] gyroscopeBytesForUav_Y = new byte[2];
		gyroscopeBytesForUav_Y[0] = body[37 + incremental++];
		gyroscopeBytesForUav_Y[1] = body[37 + incremental];
		short gyroscopeValueForUav_Y = ZenronexProtocolUtils.getShortFromBytes(gyroscopeBytesForUav_Y);
		// 41 Z轴
		incremental = 4;
		byte[] gyroscopeBytesForUav_Z = new byte[2];
		gyroscopeBytesForUav_Z[0] = body[37 + incremental++];
		gyroscopeBytesForUav_Z[1] = body[37 + incremental];
		short gyroscopeValueForUav_Z = ZenronexProtocolUtils.getShortFromBytes(gyroscopeBytesForUav_Z);
		// 加速计
		// 43 X轴
		incremental = 6;
		byte[] accelerateBytesForUav_X = new byte[2];
		accelerateBytesForUav_X[0] = body[37 + incremental++];
		accelerateBytesForUav_X[1] = body[37 + incremental];
		short accelerateValueForUav_X = ZenronexProtocolUtils.getShortFromBytes(accelerateBytesForUav_X);
		// ----------此处应该有加速计的Y Z轴--------------
		SensorInfo uavSensorInfo = ZenronexSdkCache.getUavSensorInfo();
		Point3D uav_gyroscope = uavSensorInfo.getGyroscope();
		// A missing Point3D is created and attached to the cached SensorInfo so the setters below
		// have a target and later frames reuse it.
		if ( uav_gyroscope == null ) {
			uav_gyroscope = new Point3D();
			uavSensorInfo.setGyroscope(uav_gyroscope);
		}
		// 陀螺仪
		uav_gyroscope.setLongitude(gyroscopeValueForUav_X/100.0);
		uav_gyroscope.setLatitude(gyroscopeValueForUav_Y/100.0);
		uav_gyroscope.setHeight(gyroscopeValueForUav_Z/100.0);
		// 三轴加速度
		Point3D uav_accelerate = uavSensorInfo.getAccelerate();
		if ( uav_accelerate == null ) {
			uav_accelerate = new Point3D();
			uavSensorInfo.setAccelerate(uav_accelerate);
		}
		// Only the X field of accelerate is set here, and its latitude and height are written by
		// handler 4.
		uav_accelerate.setLongitude(accelerateValueForUav_X/100.0);
		// 回调
		if ( notifier == null ) { 
			return;
		}
		if ( notifier instanceof ISensorInfoCallback ) {
			ISensorInfoCallback callback = (ISensorInfoCallback) notifier;
			callback.getUavSensorInfo((SensorInfo) ObjectUtils.clone(uavSensorInfo));
		}
	}

	@Override
	protected byte getTelemetrySubFrameId() {
		return (byte) 0xC2;
	}

	@Override
	protected ZenronexTask getNextZenronexTask(IResultCodeCallback notifier) {
		AbstractZenronexHandler downFlightTelemetry_4 = new DownFlightTelemetry4Handler(true);
		ZenronexTask task = new ZenronexTask( notifier );
		task.addHandler( downFlightTelemetry_4 );
		return task;
	}

}
