/*
 * Extends the DfxInfo callback with separate SensorInfo methods for the UAV and the module.
 */
package com.zenronex.api.inter;

import com.zenronex.entity.model.SensorInfo;

public interface ISensorInfoCallback extends IDfxInfoCallback {
    void getUavSensorInfo(SensorInfo sensorInfo);
    void getModuleSensorInfo(SensorInfo sensorInfo);
}
