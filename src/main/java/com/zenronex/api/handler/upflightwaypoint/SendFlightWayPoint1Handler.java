/*
 * Builds and decodes the first of five waypoint-upload frames, the one carrying the waypoint
 * count, the current and next index, a property byte and the longitude. buildRequestEvent copies
 * the default request frame, writes command byte 80 at offset 36 and the fields at offsets 37 to
 * 44, and tags the event with session id "80". notifyProcess reads the same offsets back out of
 * the response held in rsp by the base class. It stores the decoded values in the WaypointProgress
 * and WayPointParameter shared through ZenronexSdkCache, which the handlers for frames 81 to 84
 * fill in further, and then reports the progress to the callback.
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
import com.zenronex.result.ResultCodes;
import com.zenronex.util.ZenronexCoreUtils;
import com.zenronex.util.ZenronexProtocolUtils;

import org.apache.commons.lang3.ObjectUtils;

public class SendFlightWayPoint1Handler extends AbstractUploadWayPointHandler {
    /**
     * Selects the longitude scale: factor 1000 when true and 10000000 when false. The same
     * instance applies it both when encoding the request and when decoding the response.
     */
    private boolean isFollowModeFlag;
    /**
     * Raw longitude bytes, sent as they are when the waypoint number is -1.
     */
    private byte[] longitudeBytes = new byte[4];

    public SendFlightWayPoint1Handler(WayPointParameter point, boolean isFollowModeFlag) {
        super(point);
        this.isFollowModeFlag = isFollowModeFlag;
    }

    /**
     * Used when the waypoint number is -1, so that offsets 41 to 44 carry these caller-supplied
     * bytes instead of an encoded longitude; the other constructor keeps a new four-byte array.
     */
    public SendFlightWayPoint1Handler(WayPointParameter point, boolean isFollowModeFlag, byte[] longitudeBytes) {
        super(point);
        this.isFollowModeFlag = isFollowModeFlag;
        this.longitudeBytes = longitudeBytes;
    }

    @Override
    protected ZenronexEvent buildRequestEvent() {
        ZenronexEvent event = new ZenronexEvent();
        // Cloning leaves the shared default template untouched, since every field below is written
        // into the copy.
        byte[] zenronexFrame = ZenronexEventConstants.DEFAULT_ZENRONEX_REQ_DEFINE.clone();

        zenronexFrame[36] = 80;
        zenronexFrame[37] = point.getNumber();
        zenronexFrame[38] = point.getCurrentIndex();
        zenronexFrame[39] = point.getNextIndex();
        zenronexFrame[40] = point.getProperty();
        // Number -1 copies longitudeBytes in index order 0 to 3 as they are, with no scaling and
        // no byte reversal.
        if(-1 == point.getNumber()){
            zenronexFrame[41] = longitudeBytes[0];
            zenronexFrame[42] = longitudeBytes[1];
            zenronexFrame[43] = longitudeBytes[2];
            zenronexFrame[44] = longitudeBytes[3];
        }else{
            Point3D p=point.getBeanWaypoint().getPoint3d();
            // A missing Point3D sends longitude 0.
            double longitude = (p==null ? 0 : p.getLongitude());
            byte[] waypointParameterLngBytes = null;
            // The int cast truncates toward zero and saturates at the int range. For example,
            // 116.3974 becomes 116397 with the flag set and 1163974000 without it; any magnitude
            // above 214.7483647 saturates under the 10000000 factor.
            if (isFollowModeFlag) {
                waypointParameterLngBytes = ZenronexProtocolUtils.intToByteArray_ZSY((int) (longitude * 1000));
            } else {
                waypointParameterLngBytes = ZenronexProtocolUtils.intToByteArray_ZSY((int) (longitude * 10000000));
            }
            // The bytes go out in the reverse of the order intToByteArray_ZSY returns them, and
            // notifyProcess reverses them back before decoding.
            zenronexFrame[41] = waypointParameterLngBytes[3];
            zenronexFrame[42] = waypointParameterLngBytes[2];
            zenronexFrame[43] = waypointParameterLngBytes[1];
            zenronexFrame[44] = waypointParameterLngBytes[0];
        }

        event.setBody(zenronexFrame);
        event.setSessionId(String.valueOf(80));
        return event;
    }

    @Override
    public void notifyProcess(ZenronexContext zenronexContext, IResultCodeCallback notifier) {
        // The response layout mirrors the request: offset 37 holds the total count, 38 the current
        // index, 39 the next index, 40 the property and 41 to 44 the longitude.
        byte[] body = rsp.getBody();
        byte currentIndex = body[38];
        byte total_count = body[37];
        byte next_index = body[39];
        byte property = body[40];
        byte[] lngBytes=new byte[4];
        lngBytes[3]=body[41];
        lngBytes[2]=body[42];
        lngBytes[1]=body[43];
        lngBytes[0]=body[44];

        float longitude_waypoint =0.0f;
        // Dividing by the request's factor restores the value within float precision; for example,
        // 1163974000 / 10000000.0f is about 116.3974.
        if (isFollowModeFlag) {
            longitude_waypoint = (ZenronexProtocolUtils.byteArrayToInt_ZSY(lngBytes) / 1000.0f);
        } else {
            longitude_waypoint = (ZenronexProtocolUtils.byteArrayToInt_ZSY(lngBytes) / 10000000.0f);
        }
        // The third argument is this frame's stage, 1 here and 2 to 5 in the sibling handlers.
        int progress = ZenronexCoreUtils.calculateProgress(total_count,currentIndex, 1);

        WaypointProgress wp = ZenronexSdkCache.getWaypointProgress();
        wp.setProgress(progress);
        wp.setCurrentIndex(currentIndex);
        // Stays false until the fifth-frame handler sets it true.
        wp.setWaypointUploaded(false);

        WayPointParameter wppr = ZenronexSdkCache.getWayPointParameter();
        wppr.setNumber(total_count);
        wppr.setCurrentIndex(currentIndex);
        wppr.setNextIndex(next_index);
        wppr.setProperty(property);
        // The cached parameter may lack a BeanWaypoint or a Point3D, so each one is created on
        // first use before the longitude is stored.
        BeanWaypoint bw=wppr.getBeanWaypoint();
        if(bw == null){
            bw=new BeanWaypoint();
            wppr.setBeanWaypoint(bw);
        }

        Point3D p=bw.getPoint3d();
        if(p==null){
            p=new Point3D();
            bw.setPoint3d(p);
        }
        p.setLongitude(longitude_waypoint);

        // Without a notifier the cache is still updated. A non-null notifier must implement
        // IUploadWaypointProgressCallback or the cast throws ClassCastException, and the parameter
        // argument stays null until frame five.
        if(notifier != null){
            IUploadWaypointProgressCallback waypointProgressCallback = (IUploadWaypointProgressCallback)notifier;
            waypointProgressCallback.uploadWaypointProgressCallback((WaypointProgress)ObjectUtils.clone(wp),null);
        }
    }

    @Override
    protected ZenronexException createProcessException() {
        // Reports E000008 with the retry count and the current event's session id as message
        // arguments.
        return new ZenronexException(ResultCodes.E000008, ResultCodes.E000008_DES, new String[] {String.valueOf(retry), current.getSessionId()});
    }
}
