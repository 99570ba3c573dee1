/*
 * Builds and decodes the second waypoint-upload frame, command and session id 81, which carries
 * the total count, the current index, the velocity and the latitude. buildRequestEvent fills
 * offsets 36 to 44 of a copy of the default request frame from the waypoint parameter.
 * notifyProcess reads the same offsets from the response in rsp and writes them into the
 * WayPointParameter and WaypointProgress that ZenronexSdkCache shares with the other frame
 * handlers. Latitude uses the same follow-mode scaling as longitude does in the first frame.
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

public class SendFlightWayPoint2Handler extends AbstractUploadWayPointHandler {
    /**
     * True scales latitude by 1000 and false scales it by 10000000, in both buildRequestEvent and
     * notifyProcess.
     */
    private boolean isFollowModeFlag;

    public SendFlightWayPoint2Handler(WayPointParameter point, boolean isFollowModeFlag) {
        super(point);
        this.isFollowModeFlag = isFollowModeFlag;
    }


    @Override
    protected ZenronexEvent buildRequestEvent() {
        ZenronexEvent event = new ZenronexEvent();
        byte[] zenronexFrame = ZenronexEventConstants.DEFAULT_ZENRONEX_REQ_DEFINE.clone();

        zenronexFrame[36] = 81;
        zenronexFrame[37] = point.getNumber();
        zenronexFrame[38] = point.getCurrentIndex();

        // Velocity is sent in tenths, so 5.5 becomes the short 55. This line reads
        // getBeanWaypoint() directly, so the parameter must carry a BeanWaypoint.
        byte[] velocityBytes = Tool.getBytesFromShort((short) (point.getBeanWaypoint().getVelocity() * 10));

        // The two velocity bytes keep the order Tool.getBytesFromShort returns, unlike the
        // reversed latitude bytes below.
        zenronexFrame[39] = velocityBytes[0];
        zenronexFrame[40] = velocityBytes[1];

        byte[] waypointParameterLatBytes = new byte[4];
        Point3D p=point.getBeanWaypoint().getPoint3d();
        // A missing Point3D sends latitude 0.
        double latitude = (p==null ? 0 : p.getLatitude());
        // For example, 39.9042 truncates to 399042000 under the 10000000 factor and to 39904 under
        // the 1000 factor.
        if (isFollowModeFlag) {
            waypointParameterLatBytes = ZenronexProtocolUtils.intToByteArray_ZSY((int) (latitude * 1000));
        } else {
            waypointParameterLatBytes = ZenronexProtocolUtils.intToByteArray_ZSY((int) (latitude * 10000000));
        }

        // Written in reverse order; notifyProcess undoes this before calling byteArrayToInt_ZSY.
        zenronexFrame[41] = waypointParameterLatBytes[3];
        zenronexFrame[42] = waypointParameterLatBytes[2];
        zenronexFrame[43] = waypointParameterLatBytes[1];
        zenronexFrame[44] = waypointParameterLatBytes[0];

        event.setBody(zenronexFrame);
        event.setSessionId(String.valueOf(81));
        return event;
    }

    @Override
    public void notifyProcess(ZenronexContext zenronexContext, IResultCodeCallback notifier) {
        byte[] body = rsp.getBody();
        byte total_count = body[37];
        byte currentIndex = body[38];
        byte[] velocityBytes = new byte[2];
        velocityBytes[0] = body[39];
        velocityBytes[1] = body[40];
        short velocity = Tool.getShortFromBytes(velocityBytes);
        // Integer division drops the tenths, so a response value of 55 is stored as velocity 5.
        velocity = (short) (velocity / 10);


        byte[] latBytes=new byte[4];
        latBytes[3]=body[41];
        latBytes[2]=body[42];
        latBytes[1]=body[43];
        latBytes[0]=body[44];

        float latitudeValue = 0.0f;
        // Dividing by the request's factor restores the latitude; for example, 399042000 /
        // 10000000.0f is about 39.9042.
        if (isFollowModeFlag) {
            latitudeValue = (ZenronexProtocolUtils.byteArrayToInt_ZSY(latBytes) / 1000.0f);
        } else {
            latitudeValue = (ZenronexProtocolUtils.byteArrayToInt_ZSY(latBytes) / 10000000.0f);
        }

        WaypointProgress wp = ZenronexSdkCache.getWaypointProgress();
        // Stage 2 of the five-frame sequence.
        int progress = ZenronexCoreUtils.calculateProgress(total_count, currentIndex, 2);
        wp.setProgress(progress);
        wp.setCurrentIndex(currentIndex);
        wp.setWaypointUploaded(false);

        // Only the number, current index, velocity and latitude change here; fields written by the
        // other frames stay as they are in the shared cached parameter.
        WayPointParameter wppr = ZenronexSdkCache.getWayPointParameter();
        wppr.setNumber(total_count);
        wppr.setCurrentIndex(currentIndex);

        BeanWaypoint bw=wppr.getBeanWaypoint();
        // BeanWaypoint and Point3D are created on first use so that velocity and latitude have
        // somewhere to go.
        if(bw==null){
            bw=new BeanWaypoint();
            wppr.setBeanWaypoint(bw);
        }
        bw.setVelocity(velocity);

        Point3D p=bw.getPoint3d();
        if(p==null){
            p=new Point3D();
            bw.setPoint3d(p);
        }
        p.setLatitude(latitudeValue);
        // A non-null notifier must implement IUploadWaypointProgressCallback. Only the progress is
        // passed, and the parameter argument is null.
        if(notifier != null){
            IUploadWaypointProgressCallback waypointProgressCallback = (IUploadWaypointProgressCallback)notifier;
            waypointProgressCallback.uploadWaypointProgressCallback((WaypointProgress)ObjectUtils.clone(wp),null);
        }
    }

    @Override
    protected ZenronexException createProcessException() {
        // Reports E000008 with the retry count and the current event's session id.
        return new ZenronexException(ResultCodes.E000008, ResultCodes.E000008_DES, new String[] {String.valueOf(retry), current.getSessionId()});
    }
}
