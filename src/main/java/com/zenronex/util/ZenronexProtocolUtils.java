package com.zenronex.util;

/**
 * 帧的字节序与校验工具
 */
public final class ZenronexProtocolUtils {

	private ZenronexProtocolUtils() {
	}

	/**
	 * CRC-16/XMODEM（多项式0x1021，初值0）
	 */
	public static char CalculateCrc16(byte[] data, int len) {
		// Only the first len bytes are covered.
		int crc = 0;
		for (int i = 0; i < len; i++) {
			crc ^= (data[i] & 0xFF) << 8;
			for (int j = 0; j < 8; j++) {
				// Bits above bit 15 build up in the int but never feed back into the low 16 bits,
				// so one mask at the end is enough.
				crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
			}
		}
		return (char) (crc & 0xFFFF);
	}

	/**
	 * @return {低字节, 高字节}
	 */
	public static byte[] getBytesFromChar(char c) {
		return new byte[] { (byte) c, (byte) (c >> 8) };
	}

	/**
	 * @return {低字节, 高字节}
	 */
	public static byte[] getBytesFromShort(short s) {
		return new byte[] { (byte) s, (byte) (s >> 8) };
	}

	/**
	 * b[0]为低字节，b[1]为高字节
	 */
	public static short getShortFromBytes(byte[] b) {
		// Masking b[0] keeps a negative low byte from setting the high bits: {(byte) 0xFF, 0}
		// gives 255, not -1. E.g. {0x34, 0x12} gives 0x1234.
		return (short) ((b[0] & 0xFF) | (b[1] << 8));
	}

	/**
	 * b[0]为最高字节
	 */
	public static int byteArrayToInt_ZSY(byte[] b) {
		// b[0] needs no mask because its sign bits shift out past bit 31. E.g. {0, 0, 1, 2} gives
		// 258.
		return (b[0] << 24) | ((b[1] & 0xFF) << 16) | ((b[2] & 0xFF) << 8) | (b[3] & 0xFF);
	}

	/**
	 * @return 最高字节在前
	 */
	public static byte[] intToByteArray_ZSY(int v) {
		return new byte[] { (byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v };
	}

	/**
	 * An empty rest returns a copy of first.
	 */
	public static byte[] concatAll(byte[] first, byte[][] rest) {
		int length = first.length;
		for (byte[] array : rest) {
			length += array.length;
		}
		byte[] result = java.util.Arrays.copyOf(first, length);
		int offset = first.length;
		for (byte[] array : rest) {
			System.arraycopy(array, 0, result, offset, array.length);
			offset += array.length;
		}
		return result;
	}
}
