/*
 * Result-code callback that also receives an integer spray style.
 */
package com.zenronex.api.inter;

import com.zenronex.callback.IResultCodeCallback;

public interface IAgricultureCallBack extends IResultCodeCallback {
    void getSprayStyle(int sprayStyle);
}
