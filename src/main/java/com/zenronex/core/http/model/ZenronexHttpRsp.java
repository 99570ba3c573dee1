/*
 * Plain holder for an HTTP status code, body and header; resultCode reads 0 and body and header
 * read null until their setters are called.
 */
package com.zenronex.core.http.model;

/**
 * Http 应答信息
 */
public class ZenronexHttpRsp {

	private int resultCode;

	private ZenronexHttpBody body;

	private ZenronexHttpHeader header;

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public ZenronexHttpBody getBody() {
		return body;
	}

	public void setBody(ZenronexHttpBody body) {
		this.body = body;
	}

	public ZenronexHttpHeader getHeader() {
		return header;
	}

	public void setHeader(ZenronexHttpHeader header) {
		this.header = header;
	}

}
