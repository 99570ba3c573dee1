package com.zenronex.api.process.commoninfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.topeet.serialtest.serial;
import com.zenronex.Recorder;
import com.zenronex.SdkTestSupport;
import com.zenronex.api.inter.ICommandResultCallback;
import com.zenronex.api.inter.ISyncTimeCallback;
import com.zenronex.api.inter.IVersionInfoCallback;
import com.zenronex.api.process.saveparam.SaveFlightParam;
import com.zenronex.api.process.sethomepoint.SetHomePoint;
import com.zenronex.api.process.switchmode.FlightModeSwitch;
import com.zenronex.api.process.synctime.SyncTime;
import com.zenronex.api.process.version.GetVersions;
import com.zenronex.entity.model.VersionInfo;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Save, home point, flight mode switch, time sync and versions. */
public class FlightCommandsTest extends SdkTestSupport {

	@Test
	public void saveHomePointAndModeSwitchSendTheirCommands() throws Exception {
		Recorder recorder = new Recorder();
		ICommandResultCallback callback = recorder.as(ICommandResultCallback.class);
		new SaveFlightParam().saveFlash(callback);
		SetHomePoint home = new SetHomePoint();
		home.setHomePoint_Takeoff(callback);
		home.setHomePoint_Module(callback);
		home.setHomePoint_UavPosition(callback);
		// Both mode switches report under names from CommandFactory: 99 under
		// setHomePoint_UavPosition and 0 under "80".
		new FlightModeSwitch().droneModeSwitch(99, callback);
		new FlightModeSwitch().droneModeSwitch(0, callback);
		List<Object[]> calls = recorder.await("commandResultCallback", 6);
		String[] names = { "saveFlash", "setHomePoint_Takeoff", "setHomePoint_Module", "setHomePoint_UavPosition",
				"setHomePoint_UavPosition", "80" };
		for (int i = 0; i < names.length; i++) {
			assertEquals(Arrays.asList(names[i], (byte) 0), Arrays.asList(calls.get(i)));
		}
		// Waits so a late extra callback would be counted.
		Thread.sleep(500);
		assertEquals(6, recorder.calls("commandResultCallback").size());
		// The last frame carries 0x50 at byte 4, the code CommandFactory renders as "80".
		assertEquals(0x50, serial.lastFrame()[4]);
	}

	@Test
	public void syncTimeAndVersions() {
		Recorder sync = new Recorder();
		new SyncTime().syncTime((short) 2026, (byte) 12, (byte) 10, (byte) 15, (byte) 30, (byte) 45, sync.as(ISyncTimeCallback.class));
		sync.await("syncTimeCallback");
		assertArrayEquals(payload().putShort((short) 2026).put((byte) 12).put((byte) 10).put((byte) 15).put((byte) 30).put((byte) 45).array(), stored(49));

		// 0x0403 stores 0x03 at byte 6 and 0x04 at byte 7; the drone version reads 4 and the
		// gimbal version 3.
		store(0x47, payload().putShort(6, (short) 0x0403));
		// Likewise 0x0907 gives joystick version 9 and device type 7.
		store(0x4C, payload().putShort(6, (short) 0x0907));
		store(0x4F, payload().put(6, (byte) 5));
		Recorder recorder = new Recorder();
		IVersionInfoCallback callback = recorder.as(IVersionInfoCallback.class);
		GetVersions versions = new GetVersions();
		versions.getVersion_Drone(callback);
		versions.getVersion_Gimbal(callback);
		versions.getVersion_Module(callback);
		versions.getVersion_Joystick(callback);
		versions.getDeviceType(callback);
		List<Object[]> calls = recorder.await("versionInfoCallback", 5);
		assertEquals(4, ((VersionInfo) calls.get(0)[0]).getUavVersion());
		assertEquals(3, ((VersionInfo) calls.get(1)[0]).getGimbalVersion());
		assertEquals(5, ((VersionInfo) calls.get(2)[0]).getModuleVersion());
		assertEquals(9, ((VersionInfo) calls.get(3)[0]).getDeviceVersion());
		assertEquals(7, ((VersionInfo) calls.get(4)[0]).getDeviceType());
	}
}
