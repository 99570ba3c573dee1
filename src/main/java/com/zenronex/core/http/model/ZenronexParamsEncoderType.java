/*
 * Enumerates parameter encoding types; the only one, URL_ENCODER, carries the integer code 1.
 */
package com.zenronex.core.http.model;

/**
 * Http编码类型
 */
public enum ZenronexParamsEncoderType {

	URL_ENCODER(1);

	/**
	 * 当前的编码类型
	 */
	private int value;

	private ZenronexParamsEncoderType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
	

}
