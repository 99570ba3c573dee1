package com.zenronex.api.process.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenronex.Recorder;
import com.zenronex.SdkTestSupport;
import com.zenronex.api.inter.IBarometerSensorInfoCallback;
import com.zenronex.api.inter.IDfxInfoCallback;
import com.zenronex.api.inter.IJoystickDataCallback;
import com.zenronex.api.inter.ISensorInfoCallback;
import com.zenronex.api.inter.ITelemetryInfoCallback;
import com.zenronex.api.process.joystickdata.GetJoystickData;
import com.zenronex.api.process.sensor.barometer.GetBarometerSensorInfo;
import com.zenronex.api.process.sensor.gimbal.GetGimbalSensorInfo;
import com.zenronex.api.process.sensor.module.GetModuleSensorInfo;
import com.zenronex.api.process.sensor.uav.GetUAVSensorInfo;
import com.zenronex.entity.model.SensorInfo;

import org.junit.Test;

/** Sensor and joystick polling: values again and again until stopped, then telemetry resumes. */
public class PollingTest extends SdkTestSupport {

	/**
	 * Receives the telemetry that SdkTestSupport starts, so the test can see it resume after
	 * polling stops.
	 */
	private final Recorder telemetry = new Recorder();

	@Override
	protected void presetDevice() {
		// 150 and -250 are divided by 100, so the UAV gyroscope latitude reads -2.5.
		store(0x42, payload().putShort((short) 150).putShort((short) -250));
		// 300 is divided by 100, giving module gyroscope longitude 3.0.
		store(0x4D, payload().putShort((short) 300));
		store(0x40, payload().put((byte) 21));
	}

	@Override
	protected ITelemetryInfoCallback telemetryCallback() {
		return telemetry.as(ITelemetryInfoCallback.class);
	}

	@Test
	public void eachPollerRepeatsUntilStoppedAndTelemetryResumes() throws Exception {
		Recorder uav = new Recorder();
		GetUAVSensorInfo uavSensor = new GetUAVSensorInfo();
		uavSensor.startToGetUAVSensorInfo(uav.as(ISensorInfoCallback.class));
		// Six answers show the poller repeats rather than answering once.
		SensorInfo info = (SensorInfo) uav.await("getUavSensorInfo", 6).get(5)[0];
		assertEquals(-2.5, info.getGyroscope().getLatitude(), 1e-9);
		uavSensor.stopToGetUAVSensorInfo();
		assertStops(uav, "getUavSensorInfo");

		Recorder module = new Recorder();
		GetModuleSensorInfo moduleSensor = new GetModuleSensorInfo();
		moduleSensor.startToGetModuleSensorInfo(module.as(ISensorInfoCallback.class));
		info = (SensorInfo) module.await("getModuleSensorInfo", 6).get(5)[0];
		assertEquals(3.0, info.getGyroscope().getLongitude(), 1e-9);
		moduleSensor.stopToGetModuleSensorInfo();
		assertStops(module, "getModuleSensorInfo");

		Recorder gimbal = new Recorder();
		GetGimbalSensorInfo gimbalSensor = new GetGimbalSensorInfo();
		gimbalSensor.startToGetGimbalSensorInfo(gimbal.as(IDfxInfoCallback.class));
		gimbal.await("getDfxInfoCallback", 6);
		gimbalSensor.stopToGetGimbalSensorInfo();
		assertStops(gimbal, "getDfxInfoCallback");

		Recorder barometer = new Recorder();
		GetBarometerSensorInfo barometerSensor = new GetBarometerSensorInfo();
		barometerSensor.startToGetBarometerSensorInfo(barometer.as(IBarometerSensorInfoCallback.class));
		barometer.await("moduleInfoCallback", 6);
		barometerSensor.stopToGetBarometerSensorInfo();
		assertStops(barometer, "moduleInfoCallback");

		Recorder joystick = new Recorder();
		GetJoystickData joystickData = new GetJoystickData();
		joystickData.startToGetJoystickValue(joystick.as(IJoystickDataCallback.class));
		joystick.await("rockerInfoCallnack", 3);
		joystickData.stopToGetJoystickValue();
		assertStops(joystick, "rockerInfoCallnack");

		// Telemetry reports through the same method name as the joystick callback. Taking the
		// current count and waiting for one more shows telemetry runs again after all pollers
		// stop.
		int telemetryCalls = telemetry.calls("rockerInfoCallnack").size();
		telemetry.await("rockerInfoCallnack", telemetryCalls + 1);
	}

	/**
	 * Waits 1.5 s for answers already in flight, then requires the count to stay flat for 1 s
	 * more. The check calls > 0 stops an idle poller from passing.
	 */
	private static void assertStops(Recorder recorder, String method) throws InterruptedException {
		Thread.sleep(1500);
		int calls = recorder.calls(method).size();
		Thread.sleep(1000);
		assertEquals(calls, recorder.calls(method).size());
		assertTrue(calls > 0);
	}
}
