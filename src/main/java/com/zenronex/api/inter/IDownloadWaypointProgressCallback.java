package com.zenronex.api.inter;

import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.entity.model.WayPointParameter;
import com.zenronex.entity.model.WaypointProgress;

/**
 * 下载航点进度回调
 */
public interface IDownloadWaypointProgressCallback extends IResultCodeCallback {
    /**
     * 下载航点进度客户端回调
     *
     * @param uavPointProgress 下载无人机航点的进度
     * @param startWpParmeter  无人机起始点
     */
    void downloadWaypointProgressCallback(WaypointProgress uavPointProgress, WayPointParameter startWpParmeter);

    /**
     * 期望获得的航点信息
     */
    void downloadWaypointTaskCallback(WayPointParameter devPointParameter);
}
