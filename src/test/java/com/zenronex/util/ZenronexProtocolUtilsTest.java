package com.zenronex.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The frame rules the clients and handlers share: CRC and byte order. */
public class ZenronexProtocolUtilsTest {

	@Test
	public void crcIsXmodemAndAFrameWithItsCrcChecksToZero() {
		// 0x31C3 is the CRC-16/XMODEM check value of "123456789".
		assertEquals(0x31C3, ZenronexProtocolUtils.CalculateCrc16("123456789".getBytes(StandardCharsets.US_ASCII), 9));
		byte[] frame = new byte[47];
		frame[0] = (byte) 0xBE;
		frame[4] = 64;
		frame[40] = -7;
		// as AbstractZenronexHandler.sendReqMsg stores it
		byte[] crc = ZenronexProtocolUtils.getBytesFromChar(ZenronexProtocolUtils.CalculateCrc16(frame, 45));
		frame[45] = crc[1];
		frame[46] = crc[0];
		assertArrayEquals(new byte[] { 0, 0 },
				ZenronexProtocolUtils.getBytesFromChar(ZenronexProtocolUtils.CalculateCrc16(frame, 47)));
		// Changing any one byte afterwards must make the check nonzero.
		frame[10] = 1;
		assertEquals(false, ZenronexProtocolUtils.CalculateCrc16(frame, 47) == 0);
	}

	@Test
	public void intsAndShortsKeepTheirValuesThroughWireOrder() {
		int value = -1234567891;
		byte[] be = ZenronexProtocolUtils.intToByteArray_ZSY(value);
		assertEquals((byte) (value >>> 24), be[0]);
		assertEquals(value, ZenronexProtocolUtils.byteArrayToInt_ZSY(be));
		short s = (short) -300;
		byte[] le = ZenronexProtocolUtils.getBytesFromShort(s);
		assertEquals((byte) s, le[0]);
		assertEquals(s, ZenronexProtocolUtils.getShortFromBytes(le));
		// Shorts are little-endian, so 0x34, 0x12 reads as 0x1234, while ints are big-endian.
		assertEquals((short) 0x1234, ZenronexProtocolUtils.getShortFromBytes(new byte[] { 0x34, 0x12 }));
	}
}
