package com.zenronex.innerconstant;

public final class ZenronexEventConstants {

	/**
	 * 47字节请求帧模板：帧头0xBE 0xA0，其余为0
	 */
	public static final byte[] DEFAULT_ZENRONEX_REQ_DEFINE = new byte[47];

	public static final byte[] DEFAULT_DECODER_BYTE = new byte[4];

	static {
		DEFAULT_ZENRONEX_REQ_DEFINE[0] = (byte) 0xBE;
		DEFAULT_ZENRONEX_REQ_DEFINE[1] = (byte) 0xA0;
	}

	private ZenronexEventConstants() {
	}
}
