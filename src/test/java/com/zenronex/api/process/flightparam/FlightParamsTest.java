package com.zenronex.api.process.flightparam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.zenronex.Recorder;
import com.zenronex.SdkTestSupport;
import com.zenronex.api.inter.IRCModeCallback;
import com.zenronex.api.inter.ISetRCModeResultCallback;
import com.zenronex.api.inter.IUavParamCallback;
import com.zenronex.entity.model.UavParam;
import com.zenronex.result.ResultCodes;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Parameter setters rewrite a whole device frame, using the last downloaded bytes as their base.
 */
public class FlightParamsTest extends SdkTestSupport {

	/**
	 * Device frames 24, 21, 17, 10 and 9 are filled before the test starts, so a download has
	 * something to read.
	 */
	@Override
	protected void presetDevice() {
		store(24, payload().put((byte) 1).put((byte) 2).putShort((short) 300).putShort((short) 120).put((byte) 3).put((byte) 4));
		store(21, payload().put((byte) 1).put((byte) 20).putShort((short) 50).put((byte) 7).put((byte) 8).put((byte) 10).put((byte) 9));
		store(17, payload().put((byte) 6).put((byte) 38).put((byte) 8).put((byte) 10).put((byte) 41).put((byte) 42).put((byte) 5).put((byte) 44));
		store(10, payload().put((byte) 2).put((byte) 31).put((byte) 32).put((byte) 33).put((byte) 34).put((byte) 35).put((byte) 36).put((byte) 37));
		store(9, payload().put(7, (byte) 1));
	}

	@Test
	public void downloadThenSetKeepsTheOtherBytesAndReportsSuccess() {
		// Setting before any download fails with E000011, because there are no bytes to keep yet.
		Recorder early = new Recorder();
		new SetFlightParams().setSpinVelocity(9, early.as(IUavParamCallback.class));
		assertEquals(ResultCodes.E000011, early.await("resultCodeCallback")[0]);

		Recorder download = new Recorder();
		new GetFlightParams().downloadFlightParams(download.as(IUavParamCallback.class));
		// The download reports groups 1 to 4 in order. The fourth call holds all four parameter
		// groups.
		List<Object[]> calls = download.await("uavParamCallback", 4);
		assertEquals(Arrays.asList(1, 2, 3, 4), Arrays.asList(calls.get(0)[1], calls.get(1)[1], calls.get(2)[1], calls.get(3)[1]));
		UavParam param = (UavParam) calls.get(3)[0];
		assertEquals(Arrays.asList((short) 300, (short) 120, (byte) 1, (byte) 20, (short) 50, (byte) 10, (byte) 6, (byte) 10, (byte) 2),
				Arrays.asList(param.getParam1().getRadiusLimit(), param.getParam1().getHeightLimit(),
						param.getParam2().getLinkFailAction(), param.getParam2().getGimbalTiltRate(),
						param.getParam2().getTurnBackHeight(), param.getParam2().getMaxVByhand(),
						param.getParam3().getSpinVelocity(), param.getParam3().getTakeOffAlt(), param.getParam4().getSkillLevel()));
		Recorder mode = new Recorder();
		new GetFlightParams().getJoystickMode(mode.as(IRCModeCallback.class));
		assertEquals((byte) 1, mode.await("rcModeCallback")[0]);

		Recorder set = new Recorder();
		IUavParamCallback callback = set.as(IUavParamCallback.class);
		SetFlightParams params = new SetFlightParams();
		// Each setter changes only its own field and keeps the rest of that frame: radius 400 in
		// frame 24, spin 9 in frame 17, back altitude 60 in frame 21, skill 3 in frame 10.
		params.setRadiusLimit((short) 400, callback);
		params.setSpinVelocity(9, callback);
		params.setBackAltitude((short) 60, callback);
		params.setSkillLevel(3, callback);
		for (Object[] call : set.await("resultCodeCallback", 4)) {
			assertEquals(ResultCodes.E000000, call[0]);
		}
		assertArrayEquals(payload().put((byte) 1).put((byte) 2).putShort((short) 400).putShort((short) 120).put((byte) 3).put((byte) 4).array(), stored(24));
		assertArrayEquals(payload().put((byte) 9).put((byte) 38).put((byte) 8).put((byte) 10).put((byte) 41).put((byte) 42).put((byte) 5).put((byte) 44).array(), stored(17));
		assertArrayEquals(payload().put((byte) 1).put((byte) 20).putShort((short) 60).put((byte) 7).put((byte) 8).put((byte) 10).put((byte) 9).array(), stored(21));
		assertArrayEquals(payload().put((byte) 3).put((byte) 31).put((byte) 32).put((byte) 33).put((byte) 34).put((byte) 35).put((byte) 36).put((byte) 37).array(), stored(10));
		// a later set of the same frame keeps what the earlier one set
		params.setAltitudeLimit((short) 150, callback);
		// Link-fail action is the first byte of frame 21. The 60 set earlier must survive this
		// second write.
		params.setLoseControl(2, callback);
		// The count is 6 because the four earlier results are still in this recorder.
		set.await("resultCodeCallback", 6);
		assertArrayEquals(payload().put((byte) 1).put((byte) 2).putShort((short) 400).putShort((short) 150).put((byte) 3).put((byte) 4).array(), stored(24));
		assertArrayEquals(payload().put((byte) 2).put((byte) 20).putShort((short) 60).put((byte) 7).put((byte) 8).put((byte) 10).put((byte) 9).array(), stored(21));

		Recorder rcMode = new Recorder();
		// Joystick mode lives in byte 7 of frame 9. The result callback reports success together
		// with the mode it set.
		params.setJoystickMode(3, rcMode.as(ISetRCModeResultCallback.class));
		assertEquals(Arrays.asList(true, (byte) 3), Arrays.asList(rcMode.await("setRCModeResultCallback")));
		assertEquals(3, stored(9)[7]);
	}
}
