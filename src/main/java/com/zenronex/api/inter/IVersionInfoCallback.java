/*
 * Result-code callback receiving VersionInfo; ITelemetryInfoCallback inherits it alongside the
 * other telemetry callbacks.
 */
package com.zenronex.api.inter;

import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.entity.model.VersionInfo;

/**
 * Ceewa版本回调函数
 */
public interface IVersionInfoCallback extends IResultCodeCallback {
    void versionInfoCallback(VersionInfo versionInfo);
}
