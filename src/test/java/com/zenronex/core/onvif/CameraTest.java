package com.zenronex.core.onvif;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenronex.SdkTestSupport;
import com.zenronex.camera.imp.ShiHuiCamera;
import com.zenronex.core.sharedpreferences.ZenronexSharedConfig;

import java.io.IOException;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

import standin.OnvifCamera;

public class CameraTest extends SdkTestSupport {

	private OnvifCamera camera;

	@Override
	protected void presetDevice() {
		try {
			camera = new OnvifCamera();
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	@After
	public void stopCamera() {
		camera.close();
	}

	/** Waits until discovery has found the camera and read its interface and profile settings. */
	private static void awaitDiscovery() throws InterruptedException {
		// This polls up to 100 times at 100 ms, 10 s in all. On timeout it returns without
		// failing, so the assertions that follow report it.
		for (int i = 0; i < 100 && !(OnvifServiceInit.onvifInitFlag
				&& "Profile_1".equals(ZenronexSharedConfig.getOnvifCameraZoomProfiletoken())
				&& "16".equals(ZenronexSharedConfig.getOnvifCameraSetipinfoPrefixlength())); i++) {
			Thread.sleep(100);
		}
	}

	@Test
	public void discoveryStoresTheCameraAndReadsItsSettings() throws Exception {
		awaitDiscovery();
		assertTrue(OnvifServiceInit.onvifInitFlag);
		assertEquals(Arrays.asList("127.0.0.1", "/onvif/device_service", "eth1", "true", "16", "true", "Profile_1"),
				Arrays.asList(ZenronexSharedConfig.get30XCameraIP(), ZenronexSharedConfig.get30XCameraPath(),
						ZenronexSharedConfig.getOnvifCameraSetipinfoInterfacetoken(),
						ZenronexSharedConfig.getOnvifCameraSetipinfoEnabled(),
						ZenronexSharedConfig.getOnvifCameraSetipinfoPrefixlength(),
						ZenronexSharedConfig.getOnvifCameraSetipinfoDhcp(),
						ZenronexSharedConfig.getOnvifCameraZoomProfiletoken()));
	}

	@Test
	public void zoomSendsTheProfileAndValueWithinZeroToThirty() throws Exception {
		awaitDiscovery();
		OnvifService onvif = OnvifService.getInstance();
		// 40 is clamped to 30. The camera is sent times × 0.033333F, so 30 gives about 0.99999.
		assertTrue(onvif.zoom(40));
		assertEquals(30, onvif.getCurrentTimes());
		assertEquals(Arrays.asList("Profile_1", String.valueOf(30 * 0.033333F)), Arrays.asList(camera.zoomProfile, camera.zoom));
		// zoomIn at 30 stays at 30, and zoomOut steps down by one.
		assertTrue(onvif.zoomIn());
		assertEquals(30, onvif.getCurrentTimes());
		assertTrue(onvif.zoomOut());
		assertEquals(29, onvif.getCurrentTimes());
		assertEquals(String.valueOf(29 * 0.033333F), camera.zoom);
		// -3 is clamped to 0, and zoomOut at 0 stays at 0, which is sent as "0.0".
		assertTrue(onvif.zoom(-3));
		assertTrue(onvif.zoomOut());
		assertEquals(0, onvif.getCurrentTimes());
		assertEquals("0.0", camera.zoom);
	}

	@Test
	public void shiHuiCameraCallsReachTheCameraAndNothingGoesOutBeforeDiscovery() throws Exception {
		awaitDiscovery();
		ShiHuiCamera shiHui = new ShiHuiCamera();
		assertEquals("rtsp://admin:<PASSWORD>@127.0.0.1/cam/realmonitor?channel=1&subtype=0", shiHui.getPlayUrl());
		assertArrayEquals(OnvifCamera.SNAPSHOT, shiHui.takePicture());
		assertTrue(shiHui.videotape(true));
		assertEquals("table.RecordMode[0].Mode=1", shiHui.getRecordMode());
		assertTrue(shiHui.videotape(false));
		assertEquals("2", camera.recordMode);
		assertTrue(shiHui.focusNear(true));
		assertEquals("start FocusNear", camera.focus);
		assertTrue(shiHui.focusNear(false));
		assertEquals("stop FocusNear", camera.focus);
		assertTrue(shiHui.focusFar(true));
		assertEquals("start FocusFar", camera.focus);
		assertTrue(shiHui.focusFar(false));
		assertEquals("stop FocusFar", camera.focus);
		String object = shiHui.create();
		assertEquals("3112", object);
		assertTrue(shiHui.startFind(object, "1", "2026-12-10 00:00:00", "2026-12-10 23:59:59", "mp4", null, null));
		// The camera answers 400 for an object id it did not create, so this find fails.
		assertFalse(shiHui.startFind("9", "1", "2026-12-10 00:00:00", "2026-12-10 23:59:59", null, null, null));
		assertTrue(shiHui.FindNextFile(object, 10).startsWith("found=1"));
		assertTrue(shiHui.close(object));
		assertTrue(shiHui.destory(object));
		assertTrue(shiHui.getDeviceAllinfo().contains("TotalBytes"));
		assertTrue(shiHui.setCameraIp("127.0.0.1"));
		assertEquals("127.0.0.1", camera.address);

		// With discovery marked as not done, every call must fail. No HTTP request may reach the
		// camera, and the stored camera IP must not change.
		OnvifServiceInit.onvifInitFlag = false;
		int requests = camera.requests.get();
		assertNull(shiHui.takePicture());
		assertNull(shiHui.getRecordMode());
		assertFalse(shiHui.videotape(true));
		assertNull(shiHui.create());
		assertFalse(shiHui.setCameraIp("127.0.0.2"));
		assertFalse(OnvifService.getInstance().zoomIn());
		assertEquals(requests, camera.requests.get());
		assertEquals("127.0.0.1", ZenronexSharedConfig.get30XCameraIP());
	}
}
