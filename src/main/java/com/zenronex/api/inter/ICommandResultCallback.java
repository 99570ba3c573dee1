package com.zenronex.api.inter;

import com.zenronex.callback.IResultCodeCallback;

/**
 * 一般命令通知
 */
public interface ICommandResultCallback extends IResultCodeCallback {
    /**
     * 命令执行结果
     */
    void commandResultCallback(String commandName, byte result);
}
