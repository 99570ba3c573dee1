/*
 * Builds and decodes the fifth and last waypoint-upload frame, command and session id 84, which
 * carries the radius, the duration and a mode byte. buildRequestEvent writes them at offsets 39 to
 * 43 of a copy of the default request frame and zeroes offset 44. notifyProcess reads them back,
 * stores them in the shared cached WayPointParameter and marks the waypoint as uploaded. Of the
 * five handlers, it is the only one that passes the parameter to the callback alongside the
 * progress.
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

public class SendFlightWayPoint5Handler extends AbstractUploadWayPointHandler {
    public SendFlightWayPoint5Handler(WayPointParameter point) {
        super(point);
    }

    @Override
    protected ZenronexEvent buildRequestEvent() {
        ZenronexEvent event = new ZenronexEvent();
        byte[] zenronexFrame = ZenronexEventConstants.DEFAULT_ZENRONEX_REQ_DEFINE.clone();
        // The session id matches the command byte written at offset 36.
        event.setSessionId(String.valueOf(84));
        zenronexFrame[36] = 84;
        zenronexFrame[37] = point.getNumber();
        zenronexFrame[38] = point.getCurrentIndex();

        byte[] radiusBytes = Tool.getBytesFromShort(point.getRadius());

        zenronexFrame[39] = radiusBytes[0];
        zenronexFrame[40] = radiusBytes[1];

        byte[] durationBytes = Tool.getBytesFromShort(point.getDuration());

        zenronexFrame[41] = durationBytes[0];
        zenronexFrame[42] = durationBytes[1];

        // Mode is one raw byte, and offset 44 is written as zero.
        zenronexFrame[43] = point.getMode();

        zenronexFrame[44] = (byte) 0x00;

        event.setBody(zenronexFrame);
        return event;
    }

    @Override
    public void notifyProcess(ZenronexContext zenronexContext, IResultCodeCallback notifier) {
        byte[] body = rsp.getBody();
        byte total_count = body[37];
        byte currentIndex = body[38];
        byte[] radiusBytes=new byte[2];
        radiusBytes[0] = body[39];
        radiusBytes[1] = body[40];
        // Radius and duration are unscaled shorts, read in the same byte order they were written.
        short radius = Tool.getShortFromBytes(radiusBytes);

        byte[] durationBytes=new byte[2];
        durationBytes[0] = body[41];
        durationBytes[1] = body[42];
        short duration = Tool.getShortFromBytes(durationBytes);

        WaypointProgress wp = ZenronexSdkCache.getWaypointProgress();
        int progress = ZenronexCoreUtils.calculateProgress(total_count,currentIndex, 5);
        wp.setProgress(progress);
        wp.setCurrentIndex(currentIndex);
        // Of the five frames, this is the only one that sets the uploaded flag to true.
        wp.setWaypointUploaded(true);

        WayPointParameter wppr = ZenronexSdkCache.getWayPointParameter();
        wppr.setRadius(radius);
        wppr.setDuration(duration);
        // Mode is copied straight from offset 43; offset 44 is not read.
        wppr.setMode(body[43]);

        if(notifier != null){
            IUploadWaypointProgressCallback waypointProgressCallback = (IUploadWaypointProgressCallback)notifier;
            // Both cached objects go through ObjectUtils.clone before being passed, and a non-null
            // notifier must implement IUploadWaypointProgressCallback.
            waypointProgressCallback.uploadWaypointProgressCallback((WaypointProgress)ObjectUtils.clone(wp),(WayPointParameter)ObjectUtils.clone(wppr));
        }
    }

    @Override
    protected ZenronexException createProcessException() {

        // Reports E000008 with the retry count and the current event's session id.
        return new ZenronexException(ResultCodes.E000008, ResultCodes.E000008_DES, new String[] {String.valueOf(retry), current.getSessionId()});
    }
}
