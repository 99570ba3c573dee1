package com.zenronex.callback;

/**
 * Single-method callback that hands over one value of type T.
 */
public interface ICallBack<T> {

	void callBack(T t);
}
