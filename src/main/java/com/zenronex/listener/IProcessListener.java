package com.zenronex.listener;

import com.zenronex.callback.IResultCodeCallback;

/**
 * Called by ZenronexTask only after every handler finished without exception.
 */
public interface IProcessListener {

	void process(IResultCodeCallback callback);
}
