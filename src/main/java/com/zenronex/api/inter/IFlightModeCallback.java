/*
 * Result-code callback that also receives the flight mode as an integer.
 */
package com.zenronex.api.inter;

import com.zenronex.callback.IResultCodeCallback;

public interface IFlightModeCallback extends IResultCodeCallback {
    /**
     * 读到飞行模式时调用
     */
    void flightModeCallback(int flightmode);
}
