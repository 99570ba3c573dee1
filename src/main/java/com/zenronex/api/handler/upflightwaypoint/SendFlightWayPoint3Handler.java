/*
 * Builds and decodes the third waypoint-upload frame, command and session id 82, which carries the
 * altitude in thousandths and a heading. buildRequestEvent writes the count, index, altitude and
 * heading into offsets 36 to 44 of a copy of the default request frame. notifyProcess reads them
 * back from the response, updates the shared cached progress and waypoint parameter, and reports
 * the progress. Unlike the first two frames, the altitude has one fixed scale and no follow-mode
 * flag.
 */
package com.zenronex.api.handler.upflightwaypoint;

import com.zenronex.api.handler.AbstractUploadWayPointHandler;
import com.zenronex.api.inter.IUploadWaypointProgressCallback;
import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.core.cache.ZenronexSdkCache;
import com.zenronex.entity.context.ZenronexContext;
import com.zenronex.entity.model.BeanWaypoint;
import com.zenronex.entity.model.Point3D;
import com.zenronex.entity.model.WayPointParameter;
import com.zenronex.entity.model.WaypointProgress;
import com.zenronex.entity.msg.ZenronexEvent;
import com.zenronex.exception.ZenronexException;
import com.zenronex.innerconstant.ZenronexEventConstants;
import com.zenronex.innerconstant.Tool;
import com.zenronex.result.ResultCodes;
import com.zenronex.util.ZenronexCoreUtils;
import com.zenronex.util.ZenronexProtocolUtils;

import org.apache.commons.lang3.ObjectUtils;

public class SendFlightWayPoint3Handler extends AbstractUploadWayPointHandler {
    public SendFlightWayPoint3Handler(WayPointParameter point) {
        super(point);
    }

    @Override
    public void notifyProcess(ZenronexContext zenronexContext, IResultCodeCallback notifier) {
        byte[] body = rsp.getBody();
        byte total_count = body[37];
        byte currentIndex = body[38];
        byte[] altBytes = new byte[4];
        // The altitude bytes are put back into the order byteArrayToInt_ZSY expects, mirroring the
        // reversal in buildRequestEvent.
        altBytes[3] = body[39];
        altBytes[2] = body[40];
        altBytes[1] = body[41];
        altBytes[0] = body[42];

        // For example, 120500 / 1000.0f gives 120.5.
        float altitudeValue = (ZenronexProtocolUtils.byteArrayToInt_ZSY(altBytes) / 1000.0f);

        byte[] headingBytes = new byte[2];
        headingBytes[0] = body[43];
        headingBytes[1] = body[44];
        // Heading is the raw short with no scaling, matching how buildRequestEvent writes it.
        short heading = Tool.getShortFromBytes(headingBytes);

        WaypointProgress wp = ZenronexSdkCache.getWaypointProgress();
        // Stage 3 of the five-frame sequence.
        int progress = ZenronexCoreUtils.calculateProgress(total_count, currentIndex, 3);
        wp.setProgress(progress);
        wp.setCurrentIndex(currentIndex);
        wp.setWaypointUploaded(false);

        // The count and index feed only the progress; the cached parameter receives just the
        // heading and the height here.
        WayPointParameter wppr = ZenronexSdkCache.getWayPointParameter();
        wppr.setHeading(heading);

        BeanWaypoint bw=wppr.getBeanWaypoint();
        // Created on first use so that the height has a Point3D to land in.
        if(bw==null){
            bw=new BeanWaypoint();
            wppr.setBeanWaypoint(bw);
        }

        Point3D p=bw.getPoint3d();
        if(p==null){
            p=new Point3D();
            bw.setPoint3d(p);
        }
        p.setHeight(altitudeValue);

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

        zenronexFrame[36] = 82;
        zenronexFrame[37] = point.getNumber();
        zenronexFrame[38] = point.getCurrentIndex();

        Point3D p=point.getBeanWaypoint().getPoint3d();
        // A missing Point3D sends height 0. For example, 120.5 becomes 120500, and products beyond
        // the int range saturate in the cast.
        double height = (p==null ? 0 : p.getHeight());
        byte[] waypointParameterAltBytes = ZenronexProtocolUtils.intToByteArray_ZSY((int) (height * 1000));

        // Reversed relative to intToByteArray_ZSY's output, to match the decoding in
        // notifyProcess.
        zenronexFrame[39] = waypointParameterAltBytes[3];
        zenronexFrame[40] = waypointParameterAltBytes[2];
        zenronexFrame[41] = waypointParameterAltBytes[1];
        zenronexFrame[42] = waypointParameterAltBytes[0];

        // The heading bytes keep getBytesFromShort's order, unscaled.
        byte[] headingBytes = Tool.getBytesFromShort(point.getHeading());

        zenronexFrame[43] = headingBytes[0];
        zenronexFrame[44] = headingBytes[1];

        event.setBody(zenronexFrame);
        event.setSessionId(String.valueOf(82));
        return event;
    }

    @Override
    protected ZenronexException createProcessException() {
        // Reports E000008 with the retry count and the current event's session id.
        return new ZenronexException(ResultCodes.E000008, ResultCodes.E000008_DES, new String[] {String.valueOf(retry), current.getSessionId()});
    }
}
