package com.zenronex.api.inter;

/**
 * 飞行数据一直订阅接口返回
 *
 */
public interface ITelemetryInfoCallback extends IHomeInfoCallback,IModuleInfoCallback,IVersionInfoCallback,IRockerInfoCallback,IBatteryInfoCallback,IFlightModeCallback,IUavInfoCallback,IDfxInfoCallback,IIndustrialUavInfoCallback {

}
