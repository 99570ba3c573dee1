package com.zenronex.api.inter;

import com.zenronex.callback.IResultCodeCallback;

/**
 * Home点设置结果返回
 */
public interface ISetHomeInfoCallback extends IResultCodeCallback {
    /**
     * 收到Home点设置结果时调用
     */
    void setHomeInfo(boolean flag);
}
