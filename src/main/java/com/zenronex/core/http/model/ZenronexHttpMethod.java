/*
 * Lists the two HTTP request methods, each carrying its own method name as its string value.
 */
package com.zenronex.core.http.model;

/**
 * Http 请求模式
 */
public enum ZenronexHttpMethod {

	POST("POST"), GET("GET");

	private String value;

	private ZenronexHttpMethod(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

}
