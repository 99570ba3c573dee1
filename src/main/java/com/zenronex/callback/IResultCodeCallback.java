package com.zenronex.callback;

/**
 * Receives an outcome as a code string plus a readable description.
 */
public interface IResultCodeCallback {

	void resultCodeCallback(String code, String description);
}
