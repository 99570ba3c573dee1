package com.zenronex.api.inter;

import com.zenronex.callback.IResultCodeCallback;

/**
 * 遥控器控制模式
 */
public interface IRCModeCallback extends IResultCodeCallback{
    /**
     * 获取遥控器控制模式的数值
     * @param rcMode 遥控器控制模式的数值
     */
    public void rcModeCallback(byte rcMode);
}
