/*
 * Result-code callback for waypoint task progress. Its first argument, named recv_point_id, is
 * typed WaypointProgress and is passed alongside a TrackFollowWaypointParameter.
 */
package com.zenronex.api.inter;

import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.entity.model.TrackFollowWaypointParameter;
import com.zenronex.entity.model.WaypointProgress;

public interface ITrackWaypointProgressCallback extends IResultCodeCallback {
    /**
     * 航点任务执行进度通知用户
     */
    void trackWaypointProgressCallback(WaypointProgress recv_point_id,TrackFollowWaypointParameter trackFollowWaypointParameter);
}
