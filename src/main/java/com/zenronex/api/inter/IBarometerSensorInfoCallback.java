package com.zenronex.api.inter;

/**
 * 气压计结果返回
 */
public interface IBarometerSensorInfoCallback extends IModuleInfoCallback,IDfxInfoCallback {
}
