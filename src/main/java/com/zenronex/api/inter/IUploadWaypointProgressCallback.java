/*
 * Result-code callback reporting upload progress as a WaypointProgress paired with a
 * WayPointParameter, the same shape as the download progress callback.
 */
package com.zenronex.api.inter;

import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.entity.model.WayPointParameter;
import com.zenronex.entity.model.WaypointProgress;

public interface IUploadWaypointProgressCallback extends IResultCodeCallback {
    /**
     * 上传进度返回
     */
    void uploadWaypointProgressCallback(WaypointProgress uavPointProgress,WayPointParameter uavPointParameter);
}
