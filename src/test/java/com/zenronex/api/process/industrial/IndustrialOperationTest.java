package com.zenronex.api.process.industrial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.topeet.serialtest.serial;
import com.zenronex.Recorder;
import com.zenronex.SdkTestSupport;
import com.zenronex.api.inter.IAgricultureCallBack;
import com.zenronex.api.inter.ICommandResultCallback;
import com.zenronex.api.inter.IFlightModeCallback;
import com.zenronex.api.inter.IIndustrialUavInfoCallback;
import com.zenronex.api.inter.IUploadWaypointProgressCallback;
import com.zenronex.api.process.commoninfo.FlightController;
import com.zenronex.api.process.waypoint.WaypointTest;
import com.zenronex.core.cache.ZenronexSdkCache;
import com.zenronex.entity.model.IndustrialUavInfo;
import com.zenronex.entity.model.WaypointProgress;
import com.zenronex.result.ResultCodes;

import java.util.Arrays;

import org.junit.Test;

public class IndustrialOperationTest extends SdkTestSupport {

	private final IndustrialOperation operation = new IndustrialOperation();

	@Test
	public void batchModifySendsCommand74ThenNineFramesNumberedMinusOne() {
		Recorder recorder = new Recorder();
		// Batch heading change: first command 74 is answered, then nine frames 80–88 are sent,
		// each reported with progress 0.
		operation.batchModifyHeading(WaypointTest.waypoint(0, 113.1, 22.1, 30.0), 2, 5,
				recorder.as(IUploadWaypointProgressCallback.class, ICommandResultCallback.class));
		assertEquals(Arrays.asList("74", (byte) 0), Arrays.asList(recorder.await("commandResultCallback")));
		for (Object[] call : recorder.await("uploadWaypointProgressCallback", 9)) {
			assertEquals(0, ((WaypointProgress) call[0]).getProgress());
		}
		// The leading -1 takes the place of a waypoint count. It is followed by the two arguments
		// 2 and 5, and the waypoint's mode 8 ends the frame.
		assertArrayEquals(payload().put((byte) -1).put((byte) 2).put((byte) 5).put((byte) 0).put((byte) 0).put((byte) 8).array(), stored(80));
		for (int id = 81; id <= 88; id++) {
			assertEquals(Arrays.asList((byte) -1, (byte) 2), Arrays.asList(stored(id)[0], stored(id)[1]));
		}
	}

	@Test
	public void sprayLevelAndStyleAreCheckedThenStored() {
		Recorder level = new Recorder();
		operation.setSprayLevel(50, level.as(IAgricultureCallBack.class));
		assertEquals(ResultCodes.E000000, level.await("resultCodeCallback")[0]);
		assertEquals(50, stored(0x60)[0]);
		// Kept to prove that rejected levels below send nothing: the last frame must stay the same
		// object.
		byte[] frame = serial.lastFrame();
		Recorder outside = new Recorder();
		// 110 and 200 are both rejected with E000009, and stored(0x60) keeps 50.
		operation.setSprayLevel(110, outside.as(IAgricultureCallBack.class));
		operation.setSprayLevel(200, outside.as(IAgricultureCallBack.class));
		assertEquals(Arrays.asList(ResultCodes.E000009, ResultCodes.E000009),
				Arrays.asList(outside.await("resultCodeCallback", 2).get(0)[0], outside.calls("resultCodeCallback").get(1)[0]));
		assertSame(frame, serial.lastFrame());

		store(34, payload().put((byte) 1).put((byte) 2).put((byte) 3).put((byte) 0).put((byte) 5).put((byte) 6).put((byte) 7).put((byte) 8));
		Recorder style = new Recorder();
		operation.getSprayStyle(style.as(IAgricultureCallBack.class));
		// The style is byte 3 of frame 34, which is 0 here.
		assertEquals(0, style.await("getSprayStyle")[0]);
		// Setting style 5 rewrites only byte 3 and keeps the other seven bytes.
		operation.setSprayStyle(5, style.as(IAgricultureCallBack.class));
		assertEquals(ResultCodes.E000000, style.await("resultCodeCallback")[0]);
		assertArrayEquals(new byte[] { 1, 2, 3, 5, 5, 6, 7, 8 }, stored(34));
		operation.setSprayStyle(3, style.as(IAgricultureCallBack.class));
		// 261 truncated to a byte would be 5, a valid style. Rejecting it with E000010 shows the
		// range check is made on the int.
		operation.setSprayStyle(261, style.as(IAgricultureCallBack.class));
		assertEquals(Arrays.asList(ResultCodes.E000010, ResultCodes.E000010),
				Arrays.asList(style.await("resultCodeCallback", 3).get(1)[0], style.calls("resultCodeCallback").get(2)[0]));
		assertArrayEquals(new byte[] { 1, 2, 3, 5, 5, 6, 7, 8 }, stored(34));
	}

	@Test
	public void industrialInfoAndTheFlightStageFollowingIt() {
		store(0x47, payload().put((byte) 4).put((byte) (5 << 3)));
		Recorder mode = new Recorder();
		new FlightController().getFlightMode(mode.as(IFlightModeCallback.class));
		assertEquals(10, mode.await("flightModeCallback")[0]);

		// Each row is destination index, arrived index and the flight stage expected after reading
		// that info. Equal nonzero indices give 1, both zero give 0, and destination ahead gives
		// -1.
		int[][] indexesAndStage = { { 3, 3, 1 }, { 0, 0, 0 }, { 4, 3, -1 } };
		for (int[] row : indexesAndStage) {
			store(0x5E, payload().put((byte) row[0]).put((byte) row[1]).putShort((short) 2200).putShort((short) 180).put((byte) 1));
			Recorder recorder = new Recorder();
			operation.getIndustrialInfo(recorder.as(IIndustrialUavInfoCallback.class));
			IndustrialUavInfo info = (IndustrialUavInfo) recorder.await("getIndustrialUavInfo")[0];
			assertEquals(Arrays.asList((byte) row[0], (byte) row[1], 0, (short) 180, (byte) 1),
					Arrays.asList(info.getDestWayPointIndex(), info.getArrivedWayPointIndex(), info.getRemainderDose(),
							info.getUltrasonicDistance(), info.getUltrasonicValidity()));
			assertEquals(row[2], ZenronexSdkCache.getFlightStage());
		}
	}
}
