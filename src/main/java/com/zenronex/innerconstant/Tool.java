package com.zenronex.innerconstant;

import com.zenronex.util.ZenronexProtocolUtils;

public final class Tool {

	private Tool() {
	}

	/**
	 * Two uppercase hex digits per byte, e.g. {0x0A, (byte) 0xFF} gives "0AFF". An empty array
	 * gives "".
	 */
	public static String bytes2HexString(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02X", x));
		}
		return sb.toString();
	}

	/**
	 * Low byte first; see ZenronexProtocolUtils.
	 */
	public static short getShortFromBytes(byte[] b) {
		return ZenronexProtocolUtils.getShortFromBytes(b);
	}

	public static byte[] getBytesFromShort(short s) {
		return ZenronexProtocolUtils.getBytesFromShort(s);
	}
}
