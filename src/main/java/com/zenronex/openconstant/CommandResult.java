package com.zenronex.openconstant;

public enum CommandResult {
	/**
	 * Tests treat a result byte of 0 as success.
	 */
	SUCCESS((byte) 0), ERROR((byte) 1);

	private byte value;

	private CommandResult(byte value) {
		this.value = value;
	}

	public byte getValue() {
		return value;
	}
}
