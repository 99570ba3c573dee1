/*
 * Builds and decodes the fourth waypoint-upload frame, command and session id 83, which carries
 * three shorts: distance, vCircle and climb rate. buildRequestEvent places them after the count
 * and index, at offsets 39 to 44 of a copy of the default request frame. notifyProcess reads the
 * same offsets from the response into the shared cached WayPointParameter and then reports
 * progress. No BeanWaypoint or Point3D is touched here.
 */
package com.zenronex.api.handler.upflightwaypoint;

import com.zenronex.api.handler.AbstractUploadWayPointHandler;
import com.zenronex.api.inter.IUploadWaypointProgressCallback;
import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.core.cache.ZenronexSdkCache;
import com.zenronex.entity.context.ZenronexContext;
import com.zenronex.entity.model.WayPointParameter;
import com.zenronex.entity.model.WaypointProgress;
import com.zenronex.entity.msg.ZenronexEvent;
import com.zenronex.exception.ZenronexException;
import com.zenronex.innerconstant.ZenronexEventConstants;
import com.zenronex.innerconstant.Tool;
import com.zenronex.result.ResultCodes;
import com.zenronex.util.ZenronexCoreUtils;

import org.apache.commons.lang3.ObjectUtils;

public class SendFlightWayPoint4Handler extends AbstractUploadWayPointHandler {
    public SendFlightWayPoint4Handler(WayPointParameter point) {
        super(point);
    }


    @Override
    public void notifyProcess(ZenronexContext zenronexContext, IResultCodeCallback notifier) {
        byte[] body = rsp.getBody();
        byte total_count = body[37];
        byte currentIndex = body[38];
        byte[] distanceBytes = new byte[2];
        distanceBytes[0] = body[39];
        distanceBytes[1] = body[40];
        // Distance and climb rate pass through unscaled.
        short distance = Tool.getShortFromBytes(distanceBytes);

        byte[] vcircleBytes = new byte[2];
        vcircleBytes[0] = body[41];
        vcircleBytes[1] = body[42];
        // vCircle travels in tenths: the request multiplies it by 10, and this line divides by 10
        // with integer division, so 35 gives 3.
        short vcircle = (short) (Tool.getShortFromBytes(vcircleBytes) / 10);

        byte[] climbRateBytes = new byte[2];
        climbRateBytes[0] = body[43];
        climbRateBytes[1] = body[44];
        short climbRate = Tool.getShortFromBytes(climbRateBytes);

        // Stage 4 of the five-frame sequence.
        int progress = ZenronexCoreUtils.calculateProgress(total_count, currentIndex, 4);

        WaypointProgress wp = ZenronexSdkCache.getWaypointProgress();
        wp.setProgress(progress);
        wp.setCurrentIndex(currentIndex);
        wp.setWaypointUploaded(false);

        // The count and index update only the progress; the cached parameter receives the
        // distance, vCircle and climb rate.
        WayPointParameter wppr = ZenronexSdkCache.getWayPointParameter();
        wppr.setDistance(distance);
        wppr.setvCircle(vcircle);
        wppr.setClimbRate(climbRate);
        // A non-null notifier must implement IUploadWaypointProgressCallback; the parameter
        // argument is null.
        if(notifier != null){
            IUploadWaypointProgressCallback waypointProgressCallback = (IUploadWaypointProgressCallback)notifier;
            waypointProgressCallback.uploadWaypointProgressCallback((WaypointProgress)ObjectUtils.clone(wp),null);
        }
    }

    @Override
    protected ZenronexEvent buildRequestEvent() {
        ZenronexEvent event = new ZenronexEvent();
        byte[] zenronexFrame = ZenronexEventConstants.DEFAULT_ZENRONEX_REQ_DEFINE.clone();

        zenronexFrame[36] = 83;
        zenronexFrame[37] = point.getNumber();
        zenronexFrame[38] = point.getCurrentIndex();

        byte[] distanceBytes = Tool.getBytesFromShort(point.getDistance());

        zenronexFrame[39] = distanceBytes[0];
        zenronexFrame[40] = distanceBytes[1];

        // For example, vCircle 3 is sent as 30.
        byte[] vcircleBytes = Tool.getBytesFromShort((short) (point.getvCircle() * 10));

        zenronexFrame[41] = vcircleBytes[0];
        zenronexFrame[42] = vcircleBytes[1];

        byte[] climbRateBytes = Tool.getBytesFromShort(point.getClimbRate());

        zenronexFrame[43] = climbRateBytes[0];
        zenronexFrame[44] = climbRateBytes[1];

        event.setSessionId(String.valueOf(83));
        event.setBody(zenronexFrame);
        return event;
    }

    @Override
    protected ZenronexException createProcessException() {

        // Reports E000008 with the retry count and the current event's session id.
        return new ZenronexException(ResultCodes.E000008, ResultCodes.E000008_DES, new String[] {String.valueOf(retry), current.getSessionId()});
    }
}
