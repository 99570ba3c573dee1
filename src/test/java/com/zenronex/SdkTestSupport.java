package com.zenronex;

import com.topeet.serialtest.serial;
import com.zenronex.api.client.SerialClient;
import com.zenronex.api.inter.ITelemetryInfoCallback;
import com.zenronex.core.init.ZenronexSdkSysInit;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the SDK on a serial client in front of the flight controller stand-in, as an app does. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestSupport {

	protected SerialClient client;

	@Before
	public void startSdk() {
		serial.STORED.clear();
		Arrays.fill(serial.STATE, (byte) 0);
		serial.refuse = false;
		serial.silent = false;
		client = new SerialClient("ttyS1", 115200);
		ZenronexSdkSysInit.getInstance().start(client, RuntimeEnvironment.getApplication(), telemetryCallback());
	}

	@After
	public void closeSdk() {
		ZenronexSdkSysInit.getInstance().close();
	}

	/** The telemetry callback handed to start(), none by default. */
	protected ITelemetryInfoCallback telemetryCallback() {
		return null;
	}

	/** Stores a payload (bytes 37..44) in the stand-in under a sub-frame id. */
	protected static void store(int id, int... payload) {
		byte[] bytes = new byte[8];
		for (int i = 0; i < payload.length; i++) {
			bytes[i] = (byte) payload[i];
		}
		serial.STORED.put(id, bytes);
	}

	protected static byte[] stored(int id) {
		return serial.STORED.get(id);
	}
}
