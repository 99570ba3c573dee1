/*
 * Requests the track-follow waypoint list from a chosen index and decodes the reply.
 * buildRequestEvent sends a 0xDA frame that carries downloadIndex. notifyProcess reads the total
 * count, current and next indices and a longitude from the reply. It updates the cached
 * WaypointProgress and TrackFollowWaypointParameter and reports progress to the notifier.
 */
package com.zenronex.api.handler.downflighttrackfollowwaypoint;

import com.zenronex.api.handler.AbstractZenronexHandler;
import com.zenronex.api.inter.ITrackWaypointProgressCallback;
import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.core.cache.ZenronexSdkCache;
import com.zenronex.entity.context.ZenronexContext;
import com.zenronex.entity.model.Point3D;
import com.zenronex.entity.model.TrackFollowWaypointParameter;
import com.zenronex.entity.model.WaypointProgress;
import com.zenronex.entity.msg.ZenronexEvent;
import com.zenronex.innerconstant.ZenronexEventConstants;
import com.zenronex.util.ZenronexCoreUtils;
import com.zenronex.util.ZenronexProtocolUtils;

import org.apache.commons.lang3.ObjectUtils;

public class DownFlightTrackFollowWayPoint1Handler extends AbstractZenronexHandler {
    /**
     * Written into byte 38 of the request as the waypoint index where the download starts.
     */
    private int downloadIndex;

    public DownFlightTrackFollowWayPoint1Handler(int downloadIndex) {
        this.downloadIndex = downloadIndex;
    }

    @Override
    public void notifyProcess(ZenronexContext zenronexContext, IResultCodeCallback notifier) {
        byte[] body = rsp.getBody();
        byte number = body[37]; // 航点总数量
        byte currentindex = body[38]; // 当前航点索引号
        byte nextIndex = body[39]; // 下一航点索引号

        // The four body bytes 41–44 are copied in reverse order, so body[44] lands at index 0 and
        // body[41] at index 3, before the int conversion.
        byte[] trackLngBytesForUpload = new byte[4];
        trackLngBytesForUpload[3] = body[41];
        trackLngBytesForUpload[2] = body[42];
        trackLngBytesForUpload[1] = body[43];
        trackLngBytesForUpload[0] = body[44];
        // The integer is scaled down by 1e7; e.g. a raw value of 1163000000 becomes 116.3f.
        float trackLngForUplad = ZenronexProtocolUtils.byteArrayToInt_ZSY(trackLngBytesForUpload) / (float) 1e7;

        WaypointProgress wp = ZenronexSdkCache.getWaypointProgress();
        // calculate progress
        int progress = ZenronexCoreUtils.calculateProgress_Track(number, currentindex, 1);
        // Progress comes from the total count and current index; the waypoint is also marked as
        // not uploaded.
        wp.setProgress(progress);
        wp.setCurrentIndex(currentindex);
        wp.setWaypointUploaded(false);

        TrackFollowWaypointParameter trackWaypoint = ZenronexSdkCache.getTrackWaypoint();
        trackWaypoint.setNumber(number);
        trackWaypoint.setCurrentIndex(currentindex);
        trackWaypoint.setNextIndex(nextIndex);
        Point3D point = trackWaypoint.getPoint();
        // The point is created on first use, so the longitude always has a target.
        if (point == null) {
            point = new Point3D();
            trackWaypoint.setPoint(point);
        }
        point.setLongitude(trackLngForUplad);

        if (notifier != null) {
            // Unlike the telemetry handlers, this casts without an instanceof check, so any
            // non-null notifier must implement ITrackWaypointProgressCallback.
            ITrackWaypointProgressCallback trackWaypointProgressCallback = ((ITrackWaypointProgressCallback) notifier);
            // Only the cloned progress is delivered; the second argument is always null here.
            trackWaypointProgressCallback.trackWaypointProgressCallback(((WaypointProgress) ObjectUtils.clone(wp)), null);
        }
    }

    @Override
    protected ZenronexEvent buildRequestEvent() {
        ZenronexEvent event = new ZenronexEvent();

        // The shared template is cloned so that setting bytes 36 and 38 never changes the
        // constant.
        byte[] zenronexFrame = ZenronexEventConstants.DEFAULT_ZENRONEX_REQ_DEFINE.clone();
        zenronexFrame[36] = (byte) 0xDA;
        // The cast keeps only the low 8 bits, so 200 is sent as 0xC8 and 256 as 0.
        zenronexFrame[38] = (byte) downloadIndex; // 从第几个航点开始下载
        // byte is signed, so the session id string is "-38", not "218".
        event.setSessionId(String.valueOf((byte) 0xDA));
        event.setBody(zenronexFrame);

        return event;
    }
}
