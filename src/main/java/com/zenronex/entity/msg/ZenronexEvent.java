package com.zenronex.entity.msg;

/**
 * 一帧报文及其会话id
 */
public class ZenronexEvent {

	private byte[] body;

	private String sessionId;

	public byte[] getBody() {
		return body;
	}

	/**
	 * Keeps the given array without copying it.
	 */
	public void setBody(byte[] body) {
		this.body = body;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
