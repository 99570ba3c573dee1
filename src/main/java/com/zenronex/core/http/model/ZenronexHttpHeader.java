package com.zenronex.core.http.model;

/**
 * Http 应答头
 */
public class ZenronexHttpHeader {
}
