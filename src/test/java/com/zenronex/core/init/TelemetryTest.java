package com.zenronex.core.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenronex.Recorder;
import com.zenronex.SdkTestSupport;
import com.zenronex.api.inter.ITelemetryInfoCallback;
import com.zenronex.api.inter.IUavInfoCallback;
import com.zenronex.api.process.commoninfo.FlightController;
import com.zenronex.core.cache.ZenronexSdkCache;
import com.zenronex.entity.model.BatteryInfo;
import com.zenronex.entity.model.DfxInfo;
import com.zenronex.entity.model.HomeInfo;
import com.zenronex.entity.model.IndustrialUavInfo;
import com.zenronex.entity.model.ModuleInfo;
import com.zenronex.entity.model.RockerInfo;
import com.zenronex.entity.model.UAVInfo;
import com.zenronex.entity.model.VersionInfo;

import org.junit.Test;

public class TelemetryTest extends SdkTestSupport {

	private final Recorder telemetry = new Recorder();

	@Override
	protected void presetDevice() {
		store(0x40, payload().put((byte) 11).put((byte) -12).put((byte) 13).put((byte) 14));
		// 1234 is checked as a battery voltage of 12.34, so the value is in hundredths.
		store(0x44, payload().putShort((short) 1234));
		// The test reads the high byte of the short at offset 6. Here 0x0403 gives UAV version 4,
		// and 0x0907 under 0x4C gives device type 7.
		store(0x47, payload().put((byte) 6).putShort(6, (short) 0x0403));
		store(0x48, payload().put((byte) 1).put((byte) 0).put((byte) 0xA0).put((byte) 0).put((byte) 5));
		// Coordinates are degrees times 10^7, so 225000000 is checked as a home latitude of 22.5.
		store(0x49, payload().putInt(1135000000).putInt(225000000));
		// 12500 is checked as 12.5 and 3000 as 3.0, so these values are in thousandths.
		store(0x4A, payload().putInt(12500).putInt(3000));
		store(0x4B, payload().putInt(1136000000).putInt(226000000));
		store(0x4C, payload().putShort(6, (short) 0x0907));
		store(0x5E, payload().put((byte) 2).put((byte) 1).putShort((short) 3040).putShort((short) 250).put((byte) 1));
		// 20500 in the drone state is checked as a UAV height of 20.5.
		state(6).putInt(1135100000).putInt(225100000).putInt(20500);
	}

	@Override
	protected ITelemetryInfoCallback telemetryCallback() {
		return telemetry.as(ITelemetryInfoCallback.class);
	}

	@Test
	public void startCyclesTelemetryIntoTheCallbackAndCloseAndRestartStopAndResumeIt() throws Exception {
		RockerInfo rocker = (RockerInfo) telemetry.await("rockerInfoCallnack")[0];
		assertEquals(-12, rocker.getLiftRudder());
		assertEquals(12.34, ((BatteryInfo) telemetry.await("batteryInfoCallback", 4).get(3)[0]).getVoltage(), 1e-9);
		assertEquals(0, telemetry.await("flightModeCallback")[0]);
		VersionInfo version = (VersionInfo) telemetry.await("versionInfoCallback", 2).get(1)[0];
		assertEquals(4, version.getUavVersion());
		assertEquals(7, version.getDeviceType());
		DfxInfo dfx = (DfxInfo) telemetry.await("getDfxInfoCallback", 2).get(1)[0];
		assertEquals("com.qiwa.event.STATE_BATTERY_LOW", dfx.getAlarmState());
		assertEquals(1, dfx.getMotorState());
		HomeInfo home = (HomeInfo) telemetry.await("homeInfoCallback", 3).get(2)[0];
		assertEquals(1, home.getHomeValid());
		assertEquals(22.5, home.getLatitude(), 1e-9);
		assertEquals(12.5, home.getAltitude(), 1e-9);
		ModuleInfo module = (ModuleInfo) telemetry.await("moduleInfoCallback", 3).get(2)[0];
		assertEquals(5, module.getGpsCount());
		assertEquals(113.6, module.getModulePoint().getLongitude(), 1e-9);
		assertEquals(3.0, module.getModulePoint().getHeight(), 1e-9);
		IndustrialUavInfo industrial = (IndustrialUavInfo) telemetry.await("getIndustrialUavInfo")[0];
		assertEquals(50, industrial.getRemainderDose());
		assertEquals(250, industrial.getUltrasonicDistance());
		UAVInfo uav = (UAVInfo) telemetry.await("uavInfoCallback")[0];
		assertEquals(20.5, uav.getCurrentUAVPos().getHeight(), 1e-9);

		// Each step is followed by a frame check, so suspend and close are both shown to stop the
		// cycle, and recover and restart to resume it. Restart must also reconnect the client.
		ZenronexSdkCache.suspendTelemetry();
		assertNoNewFrames();
		ZenronexSdkCache.recoverTelemetry();
		assertNewFrames();
		ZenronexSdkSysInit.getInstance().close();
		assertNoNewFrames();
		ZenronexSdkSysInit.getInstance().restart();
		assertTrue(client.isConnect());
		assertNewFrames();
	}

	@Test
	public void uavInfoListenersAddedWhileTelemetryRunsLeaveItRunning() throws Exception {
		telemetry.await("uavInfoCallback");
		// A hundred listeners are added while frames flow, each sleeping 2 ms per call. Telemetry
		// must keep running after them.
		for (int i = 0; i < 100; i++) {
			new FlightController().getUavInfo(new IUavInfoCallback() {
				public void uavInfoCallback(UAVInfo uavInfo) {
					try {
						Thread.sleep(2);
					} catch (InterruptedException e) {
						throw new AssertionError(e);
					}
				}

				public void resultCodeCallback(String code, String description) {
				}
			});
		}
		assertNewFrames();
	}
}
