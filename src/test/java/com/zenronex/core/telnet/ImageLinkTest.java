package com.zenronex.core.telnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zenronex.SdkTestSupport;
import com.zenronex.core.sharedpreferences.SharedPreferencesHelper;
import com.zenronex.core.sharedpreferences.ZenronexSharedConfig;
import com.zenronex.core.telnet.service.MicrohardTelnetService;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import standin.MicrohardModem;

public class ImageLinkTest extends SdkTestSupport {

	private MicrohardModem sky;

	private MicrohardModem earth;

	@Override
	protected void presetDevice() {
		try {
			sky = new MicrohardModem("127.0.0.11", "admin", "<PASSWORD>");
			earth = new MicrohardModem("127.0.0.12", "admin", "<PASSWORD>");
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	@After
	public void stopModems() throws IOException {
		sky.close();
		earth.close();
	}

	/**
	 * This reads the lines of the file named by SET_IP_LOG, one per address set. new File throws
	 * NullPointerException if the variable is unset.
	 */
	private static List<String> addressesSet() throws IOException {
		return Files.readAllLines(new File(System.getenv("SET_IP_LOG")).toPath());
	}

	private static void pointAtTheModems() {
		SharedPreferencesHelper.setProperty("zenronex.image.transmission.sky.ip", "127.0.0.11");
		SharedPreferencesHelper.setProperty("zenronex.image.transmission.earth.ip", "127.0.0.12");
	}

	@Test
	public void setNetWorkIdSetsBothModemsMovingTheJoystickIntoTheirSubnetAndBack() throws Exception {
		pointAtTheModems();
		int before = addressesSet().size();
		assertEquals(0, MicrohardTelnetService.getInstance().setNetWorkId("net7"));
		// This polls up to 50 times at 50 ms, 2.5 s in all, until both modems have saved.
		for (int i = 0; i < 50 && !(sky.saved && earth.saved); i++) {
			Thread.sleep(50);
		}
		assertEquals(Arrays.asList("net7", true, "net7", true), Arrays.asList(sky.networkId, sky.saved, earth.networkId, earth.saved));
		assertEquals(Arrays.asList("net7", "net7"), Arrays.asList(ZenronexSharedConfig.getSkyImageTransmissionNetworkId(),
				ZenronexSharedConfig.getEarthImageTransmissionNetworkId()));
		List<String> set = addressesSet();
		assertEquals(Arrays.asList("127.0.0.109", "192.168.1.109", "127.0.0.109", "192.168.1.109"), set.subList(before, set.size()));
	}

	@Test
	public void aRefusedIdStopsBeforeTheEarthModemAndAWrongPasswordGetsTwo() throws Exception {
		pointAtTheModems();
		// The sky modem answers ERROR to an empty id, which gives 1. The earth modem is never
		// logged into, and the stored sky id keeps its preset value.
		assertEquals(1, MicrohardTelnetService.getInstance().setNetWorkId(""));
		assertEquals(1, sky.logins);
		assertEquals(0, earth.logins);
		assertEquals("examplenet", ZenronexSharedConfig.getSkyImageTransmissionNetworkId());

		SharedPreferencesHelper.setProperty("zenronex.image.transmission.earth.password", "wrong");
		// A rejected login gives 2, and the modem keeps no id.
		assertEquals(2, MicrohardTelnetService.getInstance().setEarthNetWorkId("net8"));
		assertNull(earth.networkId);
		assertEquals("examplenet", ZenronexSharedConfig.getEarthImageTransmissionNetworkId());
	}
}
