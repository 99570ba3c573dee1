package com.zenronex;

import com.topeet.serialtest.serial;
import com.zenronex.api.client.SerialClient;
import com.zenronex.api.inter.ITelemetryInfoCallback;
import com.zenronex.core.init.ZenronexSdkSysInit;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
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
		// Runs before start, so the SDK sees the preset data from its first frame.
		presetDevice();
		client = new SerialClient("ttyS1", 115200);
		ZenronexSdkSysInit.getInstance().start(client, RuntimeEnvironment.getApplication(), telemetryCallback());
	}

	@After
	public void closeSdk() {
		ZenronexSdkSysInit.getInstance().close();
	}

	/** Presets the stand-in's stored payloads and state before the SDK starts. */
	protected void presetDevice() {
	}

	/** The telemetry callback handed to start(), none by default. */
	protected ITelemetryInfoCallback telemetryCallback() {
		return null;
	}

	/** A payload (bytes 37..44) to fill in wire order: least significant byte first. */
	protected static ByteBuffer payload() {
		// 8 bytes for frame bytes 37..44. Little-endian, e.g. putShort(0x0403) stores 0x03 then
		// 0x04.
		return ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
	}

	/** Stores a payload in the stand-in under a sub-frame id. */
	protected static void store(int id, ByteBuffer payload) {
		serial.STORED.put(id, payload.array());
	}

	/** The drone state that the stand-in puts in every answer, addressed by frame index. */
	protected static ByteBuffer state(int frameIndex) {
		// STATE[0] is frame byte 5, e.g. state(10) writes at STATE[5].
		return ByteBuffer.wrap(serial.STATE).order(ByteOrder.LITTLE_ENDIAN).position(frameIndex - 5);
	}

	/** Asserts that the stand-in gets no frame for a second, once what was under way is done. */
	protected static void assertNoNewFrames() throws InterruptedException {
		// The first pause lets frames already under way finish before the check starts.
		Thread.sleep(1500);
		byte[] frame = serial.lastFrame();
		Thread.sleep(1000);
		// Compared by reference, not by content.
		assertSame(frame, serial.lastFrame());
	}

	/** Asserts that the stand-in gets a new frame within a second. */
	protected static void assertNewFrames() throws InterruptedException {
		byte[] frame = serial.lastFrame();
		Thread.sleep(1000);
		assertNotSame(frame, serial.lastFrame());
	}

	protected static byte[] stored(int id) {
		return serial.STORED.get(id);
	}
}
