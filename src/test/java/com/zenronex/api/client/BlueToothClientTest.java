package com.zenronex.api.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.zenronex.Recorder;
import com.zenronex.api.inter.ICommandResultCallback;
import com.zenronex.api.inter.IVersionInfoCallback;
import com.zenronex.api.process.commoninfo.FlightController;
import com.zenronex.api.process.version.GetVersions;
import com.zenronex.core.init.ZenronexSdkSysInit;
import com.zenronex.entity.model.VersionInfo;
import com.zenronex.result.ResultCodes;
import com.zenronex.util.ZenronexProtocolUtils;

import java.util.Arrays;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

/** The test plays the flight controller through Robolectric's Bluetooth shadows. */
@RunWith(RobolectricTestRunner.class)
public class BlueToothClientTest {

	private static final String ADDRESS = "00:11:22:33:44:55";

	private BluetoothGatt realGatt;

	private ShadowBluetoothGatt gatt;

	private BluetoothGattCharacteristic characteristic;

	@Test
	public void connectsThroughGattAndCarriesFramesInThreeNotifications() throws Exception {
		// Set before the client and SDK are started.
		System.setProperty("client.bluetooth.delay.research", "10");
		System.setProperty("client.bluetooth.delay.read", "10");
		Context context = RuntimeEnvironment.getApplication();
		BlueToothClient client = new BlueToothClient(context, ADDRESS);
		ZenronexSdkSysInit.getInstance().start(client, context, null);

		BluetoothDevice device = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()
				.getRemoteDevice(ADDRESS);
		realGatt = shadowOf(device).getBluetoothGatts().get(0);
		gatt = shadowOf(realGatt);
		characteristic = new BluetoothGattCharacteristic(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"),
				BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
						| BluetoothGattCharacteristic.PROPERTY_NOTIFY,
				BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
		// 0x2902 is the standard Client Characteristic Configuration descriptor, which enables
		// notifications.
		characteristic.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
				BluetoothGattDescriptor.PERMISSION_WRITE));
		BluetoothGattService service = new BluetoothGattService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"),
				BluetoothGattService.SERVICE_TYPE_PRIMARY);
		service.addCharacteristic(characteristic);
		gatt.addDiscoverableService(service);
		shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
		// Polls for up to 100 * 50 ms = 5 s.
		for (int i = 0; i < 100 && !client.isConnect(); i++) {
			Thread.sleep(50);
		}
		assertTrue(client.isConnect());

		Recorder command = new Recorder();
		new FlightController().landing(command.as(ICommandResultCallback.class));
		// The answer echoes the request with a recomputed CRC.
		answer(awaitWritten(null), false);
		assertEquals(Arrays.asList("landing", (byte) 0), Arrays.asList(command.await("commandResultCallback")));

		Recorder version = new Recorder();
		// Kept as the reference to wait past, so the next await returns the version request and
		// not landing.
		byte[] landing = gatt.getLatestWrittenBytes();
		new GetVersions().getVersion_Module(version.as(IVersionInfoCallback.class));
		byte[] request = awaitWritten(landing);
		// The version request carries 0xCF at byte 36.
		assertEquals((byte) 0xCF, request[36]);
		// The value in byte 43 comes back as the module version.
		request[43] = 5;
		answer(request, false);
		assertEquals(5, ((VersionInfo) version.await("versionInfoCallback")[0]).getModuleVersion());

		Recorder broken = new Recorder();
		byte[] versionRequest = gatt.getLatestWrittenBytes();
		new FlightController().goHome(broken.as(ICommandResultCallback.class));
		// Every answer fails its CRC check, so the SDK gives up with E000007 and never reports a
		// command result.
		answer(awaitWritten(versionRequest), true);
		assertEquals(ResultCodes.E000007, broken.await("resultCodeCallback")[0]);
		assertTrue(broken.calls("commandResultCallback").isEmpty());
	}

	@Test
	public void aClientWithNoAddressCannotConnect() {
		BlueToothClient client = new BlueToothClient(RuntimeEnvironment.getApplication(), null);
		// With no address, connect returns 1 and the client stays unconnected.
		assertEquals(1, client.connect());
		assertFalse(client.isConnect());
	}

	/** Waits for a frame written after the previous one. */
	private byte[] awaitWritten(byte[] previous) throws InterruptedException {
		for (int i = 0; i < 100 && !isNewFrame(previous); i++) {
			Thread.sleep(50);
		}
		assertTrue(isNewFrame(previous));
		// Cloned so edits such as request[43] do not change the shadow's stored bytes.
		return gatt.getLatestWrittenBytes().clone();
	}

	private boolean isNewFrame(byte[] previous) {
		byte[] written = gatt.getLatestWrittenBytes();
		// Frames are 47 bytes. The reference check tells a new write from the previous one even
		// when the bytes are equal.
		return written != null && written.length == 47 && written != previous;
	}

	/** Answers a frame with a fresh CRC (or a broken one), notified in parts of 20, 20 and 7 bytes. */
	private void answer(byte[] frame, boolean breakCrc) {
		// The CRC covers bytes 0..44. It is stored high byte first at 45, and the low byte at 46.
		char crc = ZenronexProtocolUtils.CalculateCrc16(frame, 45);
		frame[45] = (byte) (crc >> 8);
		// Adding 1 to the low byte guarantees a mismatch.
		frame[46] = (byte) (breakCrc ? crc + 1 : crc);
		// 20 bytes is the default BLE notification payload (MTU 23 minus 3), so the client must
		// join parts into one frame.
		for (int[] part : new int[][] { { 0, 20 }, { 20, 40 }, { 40, 47 } }) {
			characteristic.setValue(Arrays.copyOfRange(frame, part[0], part[1]));
			gatt.getGattCallback().onCharacteristicChanged(realGatt, characteristic);
		}
	}
}
