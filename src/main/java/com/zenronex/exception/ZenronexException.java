package com.zenronex.exception;

import com.zenronex.util.StringUtils;

public class ZenronexException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String errorCode;

	private final String des;

	private final String[] params;

	public ZenronexException(String code, String des, String[] params) {
		this(code, des, null, params);
	}

	public ZenronexException(String code, String des, Throwable cause) {
		// Uses an empty params array when only a cause is given.
		this(code, des, cause, new String[] {});
	}

	/**
	 * The message is the code, a colon, then the filled description. For example, code "E1" gives
	 * "E1:" followed by the text. getDescription rebuilds that text from des and params on each
	 * call.
	 */
	public ZenronexException(String code, String des, Throwable cause, String[] params) {
		super(code + ":" + StringUtils.replaceMarks(des, params), cause);
		this.errorCode = code;
		this.des = des;
		this.params = params;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getDescription() {
		return StringUtils.replaceMarks(des, params);
	}
}
