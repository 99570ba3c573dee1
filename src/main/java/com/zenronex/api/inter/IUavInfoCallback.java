/*
 * Result-code callback with one method receiving a UAVInfo; ITelemetryInfoCallback also inherits
 * it.
 */
package com.zenronex.api.inter;

import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.entity.model.UAVInfo;

/**
 * 飞行数据一直订阅接口返回
 */
public interface IUavInfoCallback extends IResultCodeCallback {
    void uavInfoCallback(UAVInfo uavInfo);
}
