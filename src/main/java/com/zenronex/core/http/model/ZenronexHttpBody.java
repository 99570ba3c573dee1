package com.zenronex.core.http.model;

/**
 * Http 应答体
 */
public class ZenronexHttpBody {

	private byte[] body;

	public byte[] getBody() {
		return body;
	}

	/**
	 * Keeps the caller's array itself, so later changes to it show here.
	 */
	public void setBody(byte[] body) {
		this.body = body;
	}
}
