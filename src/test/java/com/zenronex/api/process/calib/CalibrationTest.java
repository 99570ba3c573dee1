package com.zenronex.api.process.calib;

import static org.junit.Assert.assertEquals;

import com.topeet.serialtest.serial;
import com.zenronex.Recorder;
import com.zenronex.SdkTestSupport;
import com.zenronex.api.inter.ICommandResultCallback;
import com.zenronex.api.process.commoninfo.FlightController;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CalibrationTest extends SdkTestSupport {

	@Test
	public void calibrationsSucceed() {
		Recorder recorder = new Recorder();
		ICommandResultCallback callback = recorder.as(ICommandResultCallback.class);
		new CalibrateDrone().calibDroneCyroAndAcc(callback);
		new CalibrateDrone().calibDroneMagnetic(callback);
		new CalibrateGimbal().calibGimbal(callback);
		new CalibrateHeight().calibHeight(callback);
		new CalibrateModule().calibFollowModuleCyroAndAcc(callback);
		new CalibrateModule().calibFollowModuleMagnetic(callback);
		new CalibrateJoystick().galibJoystickNeutral(callback);
		new CalibrateJoystick().galibJoystick(callback);
		new CalibrateJoystick().stopGalibJoystick(callback);
		// Results arrive in the order the calls were made, named by CommandFactory.
		List<Object[]> calls = recorder.await("commandResultCallback", 9);
		String[] names = { "calibDroneCyroAndAcc", "calibDroneMagnetic", "calibGimbal", "calibHeight",
				"calibFollowModuleCyroAndAcc", "calibFollowModuleMagnetic", "galibJoystickNeutral", "galibJoystick",
				"stopGalibJoystick" };
		for (int i = 0; i < names.length; i++) {
			assertEquals(Arrays.asList(names[i], (byte) 0), Arrays.asList(calls.get(i)));
		}
	}

	@Test
	public void aTimerCalibrationAnsweredLateIsSentAgainUntilItSucceedsAndTheQueueGoesOn() throws Exception {
		serial.silent = true;
		Recorder recorder = new Recorder();
		new CalibrateGimbal().calibGimbal(recorder.as(ICommandResultCallback.class));
		Thread.sleep(1500);
		serial.silent = false;
		// The calibration still ends in success once answers resume.
		assertEquals(Arrays.asList("calibGimbal", (byte) 0), Arrays.asList(recorder.await("commandResultCallback")));

		Recorder next = new Recorder();
		// A later command completing shows the queue was not left blocked.
		new FlightController().landing(next.as(ICommandResultCallback.class));
		assertEquals(Arrays.asList("landing", (byte) 0), Arrays.asList(next.await("commandResultCallback")));
	}
}
