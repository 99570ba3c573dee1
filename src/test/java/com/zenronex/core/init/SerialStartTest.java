package com.zenronex.core.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.zenronex.Recorder;
import com.zenronex.SdkTestSupport;
import com.zenronex.api.client.SerialClient;
import com.zenronex.api.inter.IBatteryInfoCallback;
import com.zenronex.api.inter.ICommandResultCallback;
import com.zenronex.api.process.commoninfo.FlightController;
import com.zenronex.core.utils.ZenronexAndroidCoreUtils;
import com.zenronex.custom.JoyStickController;
import com.zenronex.result.ResultCodes;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SerialStartTest extends SdkTestSupport {

	@Test
	public void startConnectsLogsStoresSettingsSetsJoystickAddressAndCarriesCommands() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// SdkTestSupport has already started the SDK on a connected client. Start must create the
		// log file and store and set the joystick address.
		assertTrue(client.isConnect());
		assertTrue(new File(Environment.getExternalStorageDirectory(),
				ZenronexAndroidCoreUtils.getAppName(context) + "/Log/logdata.log").exists());
		assertEquals("192.168.1.109", context.getSharedPreferences("zenronex.properties", Context.MODE_PRIVATE)
				.getString("zenronex.joystick.ip", null));
		// The SET_IP_LOG file records each address passed to the set-IP command.
		assertTrue(Files.readAllLines(new File(System.getenv("SET_IP_LOG")).toPath()).contains("192.168.1.109"));

		Recorder recorder = new Recorder();
		new FlightController().takeoff(recorder.as(ICommandResultCallback.class));
		// Takeoff is reported as two results, startMotor then takeoff, and both carry 0.
		assertEquals("startMotor", recorder.await("commandResultCallback", 2).get(0)[0]);
		assertEquals("takeoff", recorder.calls("commandResultCallback").get(1)[0]);
		for (Object[] call : recorder.calls("commandResultCallback")) {
			assertEquals((byte) 0, call[1]);
		}
	}

	@Test
	public void aJoystickAddressThatIsNotOneAddressRunsNoCommand() throws Exception {
		File log = new File(System.getenv("SET_IP_LOG"));
		List<String> before = Files.readAllLines(log.toPath());
		// Two addresses in one string return -1. The set-IP log must stay unchanged, showing no
		// command ran.
		assertEquals(-1, JoyStickController.setJoyStickIp("127.0.0.5 127.0.0.6"));
		assertEquals(before, Files.readAllLines(log.toPath()));
	}

	@Test
	public void aClientOnAnEmptyPortNameIsNotConnectedAndCallsGetE000005() {
		SerialClient noPort = new SerialClient("", 115200);
		// With an empty port name the client does not connect, and later calls fail at once with
		// E000005.
		ZenronexSdkSysInit.getInstance().start(noPort, RuntimeEnvironment.getApplication(), null);
		assertFalse(noPort.isConnect());
		Recorder recorder = new Recorder();
		new FlightController().getBatteryInfo(recorder.as(IBatteryInfoCallback.class));
		assertEquals(ResultCodes.E000005, recorder.await("resultCodeCallback")[0]);
	}
}
