package com.zenronex.api.process.commoninfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.topeet.serialtest.serial;
import com.zenronex.Recorder;
import com.zenronex.SdkTestSupport;
import com.zenronex.api.client.SerialClient;
import com.zenronex.api.inter.IBatteryInfoCallback;
import com.zenronex.api.inter.ICommandResultCallback;
import com.zenronex.api.inter.IDfxInfoCallback;
import com.zenronex.api.inter.IFlightModeCallback;
import com.zenronex.api.inter.IHomeInfoCallback;
import com.zenronex.api.inter.IModuleInfoCallback;
import com.zenronex.api.inter.ITelemetryInfoCallback;
import com.zenronex.api.inter.IUavInfoCallback;
import com.zenronex.core.cache.ZenronexSdkCache;
import com.zenronex.core.init.ZenronexSdkSysInit;
import com.zenronex.entity.model.BatteryInfo;
import com.zenronex.entity.model.DfxInfo;
import com.zenronex.entity.model.HomeInfo;
import com.zenronex.entity.model.ModuleInfo;
import com.zenronex.entity.model.UAVInfo;
import com.zenronex.result.ResultCodes;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Drives FlightController against the serial double from SdkTestSupport and checks what each call
 * reports back through its callback.
 */
public class FlightControllerTest extends SdkTestSupport {

	private final FlightController controller = new FlightController();

	@Test
	public void commandsReportTheirNameAndResult() {
		Recorder recorder = new Recorder();
		ICommandResultCallback callback = recorder.as(ICommandResultCallback.class);
		controller.landing(callback);
		controller.goHome(callback);
		controller.stop(callback);
		controller.resetFlight(callback);
		// The raw command bytes are reported under names, not numbers: 2 comes back as "saveFlash"
		// and timer command 14 as "calibDroneCyroAndAcc".
		controller.excuteNormalCommand((byte) 2, callback);
		controller.excuteTimerCommand((byte) 14, 3000, callback);
		// Results arrive in the order the commands were issued, each as a name followed by result
		// byte 0.
		List<Object[]> calls = recorder.await("commandResultCallback", 6);
		String[] names = { "landing", "goHome", "stop", "resetFlight", "saveFlash", "calibDroneCyroAndAcc" };
		for (int i = 0; i < names.length; i++) {
			assertEquals(Arrays.asList(names[i], (byte) 0), Arrays.asList(calls.get(i)));
		}

		// With refuse set, the device still answers, but the same command reports result 1 instead
		// of 0.
		serial.refuse = true;
		Recorder refused = new Recorder();
		controller.landing(refused.as(ICommandResultCallback.class));
		assertEquals(Arrays.asList("landing", (byte) 1), Arrays.asList(refused.await("commandResultCallback")));

		// Refuse is cleared first so this case tests only the missing answer. The two flags would
		// otherwise overlap.
		serial.refuse = false;
		serial.silent = true;
		Recorder unanswered = new Recorder();
		controller.goHome(unanswered.as(ICommandResultCallback.class));
		// An unanswered command gets no commandResultCallback. The error goes to
		// resultCodeCallback instead, with E000007 and a message naming the command.
		Object[] error = unanswered.await("resultCodeCallback");
		assertEquals(ResultCodes.E000007, error[0]);
		assertTrue(error[1].toString().contains("command_68"));
	}

	@Test
	public void aCommandWithoutAConnectedClientLeavesTelemetryRunning() throws Exception {
		// An empty port name leaves the client unconnected. A command sent then must still leave
		// the telemetry flag set afterwards.
		ZenronexSdkSysInit.getInstance().start(new SerialClient("", 115200), RuntimeEnvironment.getApplication(),
				new Recorder().as(ITelemetryInfoCallback.class));
		controller.landing(new Recorder().as(ICommandResultCallback.class));
		// Polls for up to 20 × 100 ms = 2 s before the final check, because telemetry restarts on
		// another thread.
		for (int i = 0; i < 20 && !ZenronexSdkCache.isTelemetryFlag(); i++) {
			Thread.sleep(100);
		}
		assertTrue(ZenronexSdkCache.isTelemetryFlag());
	}

	@Test
	public void queriesParseTheStoredTelemetry() {
		store(0x43, payload().putShort(6, (short) 600));
		// 1234 is read as voltage 12.34 (÷100). 800 and 1600 are the current and full capacities,
		// unscaled.
		store(0x44, payload().putShort((short) 1234).putShort(4, (short) 800).putShort(6, (short) 1600));
		// 410 becomes the first cell voltage 4.1 (÷100). 412 in the next frame becomes the third
		// cell voltage 4.12.
		store(0x45, payload().putShort((short) 12).put((byte) 90).put((byte) 35).putShort((short) 410));
		store(0x46, payload().putShort((short) 412));
		Recorder battery = new Recorder();
		controller.getBatteryInfo(battery.as(IBatteryInfoCallback.class));
		// The callback fires once for each of the four frames 0x43–0x46. Only the fourth call
		// carries every field.
		BatteryInfo info = (BatteryInfo) battery.await("batteryInfoCallback", 4).get(3)[0];
		assertEquals(Arrays.asList((short) 600, 12.34, (short) 800, (short) 1600, (short) 12, (byte) 90, (byte) 35, 4.1, 4.12),
				Arrays.asList(info.getRemainFlightTime(), info.getVoltage(), info.getCurrentCapacity(),
						info.getBatteryCapacity(), info.getCycleCount(), info.getBatteryLife(),
						info.getBatteryTemperature(), info.getFirstBatteryVoltage(), info.getThirdBatteryVoltage()));

		store(0x47, payload().put((byte) 2));
		store(0x48, payload().put((byte) 2).put((byte) 0).put((byte) 0x20).put((byte) 0).put((byte) 0x45).put((byte) 0x0C).put((byte) 77));
		// Coordinates are scaled by 1e7: 1135000000 gives home longitude 113.5 and -225000000
		// gives latitude -22.5.
		store(0x49, payload().putInt(1135000000).putInt(-225000000));
		// Heights are in thousandths: -1500 gives home altitude -1.5 and 3000 gives module height
		// 3.0.
		store(0x4A, payload().putInt(-1500).putInt(3000));
		store(0x4B, payload().putInt(1136000000).putInt(226000000));
		Recorder module = new Recorder();
		controller.getModuleInfo(module.as(IModuleInfoCallback.class));
		// Module info fires three times. The third call holds the whole ModuleInfo, including the
		// 0x4B point 113.6 / 22.6.
		ModuleInfo moduleInfo = (ModuleInfo) module.await("moduleInfoCallback", 3).get(2)[0];
		assertEquals(Arrays.asList(5, 1, 3, (byte) 77, 113.6, 22.6, 3.0),
				Arrays.asList(moduleInfo.getGpsCount(), moduleInfo.getAhrsState(), moduleInfo.getConnectionStatus(),
						moduleInfo.getCurrentElectricity(), moduleInfo.getModulePoint().getLongitude(),
						moduleInfo.getModulePoint().getLatitude(), moduleInfo.getModulePoint().getHeight()));

		Recorder home = new Recorder();
		controller.getHomeInfo(home.as(IHomeInfoCallback.class));
		// Home info reads the frames already stored above and also needs three calls before it is
		// complete.
		HomeInfo homeInfo = (HomeInfo) home.await("homeInfoCallback", 3).get(2)[0];
		assertEquals(Arrays.asList((byte) 1, 113.5, -22.5, -1.5),
				Arrays.asList(homeInfo.getHomeValid(), homeInfo.getLongitude(), homeInfo.getLatitude(), homeInfo.getAltitude()));

		Recorder dfx = new Recorder();
		controller.getDfxInfo(dfx.as(IDfxInfoCallback.class));
		DfxInfo dfxInfo = (DfxInfo) dfx.await("getDfxInfoCallback", 2).get(1)[0];
		assertEquals("com.qiwa.event.STATE_BATTERY_CRITICAL", dfxInfo.getAlarmState());

		Recorder mode = new Recorder();
		controller.getFlightMode(mode.as(IFlightModeCallback.class));
		// Flight mode is reported twice, and both calls must carry the same value.
		assertEquals(Arrays.asList(13, 13), Arrays.asList(mode.await("flightModeCallback", 2).get(0)[0], mode.calls("flightModeCallback").get(1)[0]));
	}

	@Test
	public void uavInfoFollowsEachAnswerAndRotateFlagsReachTheNextFrame() {
		Recorder uav = new Recorder();
		controller.getUavInfo(uav.as(IUavInfoCallback.class));
		uav.await("uavInfoCallback");
		// Written after the first answer, so only answers that follow carry these values. Each
		// answer triggers a fresh UAV info, which means the last call must show them.
		state(5).put((byte) 9).putInt(1135100000).putInt(225100000).putInt(20500);
		// 1135100000 gives 113.51 and 20500 gives height 20.5 (÷1000). The 15 here becomes roll
		// 1.5 (÷10).
		state(28).putShort((short) 15);

		// The rotate flags are not sent by themselves; they travel in the next outgoing frame,
		// which is the landing command.
		controller.rotateDroneAndGimbal(2, 1);
		Recorder command = new Recorder();
		controller.landing(command.as(ICommandResultCallback.class));
		command.await("commandResultCallback");
		// Clearing the flags after landing was answered must not change the frame already sent, so
		// bytes 31 and 32 still hold 2 and 1.
		controller.rotateDroneAndGimbal(0, 0);
		assertEquals(2, serial.lastFrame()[31]);
		assertEquals(1, serial.lastFrame()[32]);

		List<Object[]> calls = uav.calls("uavInfoCallback");
		UAVInfo info = (UAVInfo) calls.get(calls.size() - 1)[0];
		assertEquals(Arrays.asList((byte) 9, 113.51, 22.51, 20.5, 1.5),
				Arrays.asList(info.getGpsCount(), info.getCurrentUAVPos().getLongitude(),
						info.getCurrentUAVPos().getLatitude(), info.getCurrentUAVPos().getHeight(),
						info.getUavAttitude().getRollAngle()));
	}
}
