package com.zenronex.api.inter;

import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.entity.model.BatteryInfo;

/**
 * 电池信息返回
 */
public interface IBatteryInfoCallback extends IResultCodeCallback {
    /**
     * 当读到电池的参数时调用
     *
     * @param battery 电池信息
     */
    void batteryInfoCallback(BatteryInfo battery);
}
