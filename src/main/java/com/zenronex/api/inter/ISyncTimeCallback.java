package com.zenronex.api.inter;

import com.zenronex.callback.IResultCodeCallback;

/**
 * 同步时间结果返回
 */
public interface ISyncTimeCallback extends IResultCodeCallback {
    /**
     * 成功同步时间时调用
     */
    void syncTimeCallback();
}
