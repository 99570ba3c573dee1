/*
 * Result-code callback receiving a success flag for a remote-controller mode change, together with
 * a second byte argument.
 */
package com.zenronex.api.inter;

import com.zenronex.callback.IResultCodeCallback;

public interface ISetRCModeResultCallback extends IResultCodeCallback {
    /**
     * 当接收到修改遥控器模式的结果时调用
     * @param rev 当修改成功时为true ,修改失败为false
     */
    public void setRCModeResultCallback(boolean rev,byte  b);
}
