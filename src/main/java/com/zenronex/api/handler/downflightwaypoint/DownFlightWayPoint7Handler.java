/*
 * Downloads one slice of a waypoint's task record and merges it into the shared waypoint cache.
 * buildRequestEvent sends a copy of the default request frame with a fixed session code at byte 36
 * and the wanted index at byte 38. notifyProcess reads the reply's count and current index, then
 * fills the task's four PWM output bytes and its first two PWM idle bytes.
 * DownFlightWayPoint8Handler and DownFlightWayPoint9Handler write other arrays of the same cached
 * WaypointTask.
 */
package com.zenronex.api.handler.downflightwaypoint;

import com.zenronex.api.handler.AbstractZenronexHandler;
import com.zenronex.api.inter.IDownloadWaypointProgressCallback;
import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.core.cache.ZenronexSdkCache;
import com.zenronex.entity.context.ZenronexContext;
import com.zenronex.entity.model.WayPointParameter;
import com.zenronex.entity.model.WaypointTask;
import com.zenronex.entity.msg.ZenronexEvent;
import com.zenronex.exception.ZenronexException;
import com.zenronex.innerconstant.ZenronexEventConstants;
import com.zenronex.result.ResultCodes;

import org.apache.commons.lang3.ObjectUtils;

public class DownFlightWayPoint7Handler extends AbstractZenronexHandler {

    /**
     * Index of the waypoint to fetch, written to byte 38 of the request.
     */
    private int downloadIndex;

    public DownFlightWayPoint7Handler(int downloadIndex) {
        this.downloadIndex = downloadIndex;
    }

    @Override
    public void notifyProcess(ZenronexContext zenronexContext, IResultCodeCallback notifier) {
        byte[] body = rsp.getBody();
        byte count  = body[37];
        byte currentIndex  = body[38];

        WayPointParameter wppr = ZenronexSdkCache.getWayPointParameter();
        // Count and current index overwrite the cached values on every reply, so the cache holds
        // whatever the latest reply said.
        wppr.setNumber(count);
        wppr.setCurrentIndex(currentIndex);
        WaypointTask waypointTask = wppr.getTask();
        // A new WaypointTask is created only when none is cached; otherwise arrays already filled
        // by the other download handlers are kept.
        if(waypointTask==null){
            waypointTask=new WaypointTask();
            wppr.setTask(waypointTask);
        }
        waypointTask.getPwmOut()[0]=body[39];
        waypointTask.getPwmOut()[1] =body[40];
        waypointTask.getPwmOut()[2] = body[41];
        waypointTask.getPwmOut()[3] =body[42];

        waypointTask.getPwmIdle()[0] =body[43];
        waypointTask.getPwmIdle()[1] =body[44];

        if(notifier!=null){
            // The cast throws ClassCastException if the caller passed any other callback type.
            IDownloadWaypointProgressCallback downloadWaypointProgressCallback=(IDownloadWaypointProgressCallback)notifier;
            downloadWaypointProgressCallback.downloadWaypointTaskCallback((WayPointParameter)ObjectUtils.clone(wppr));
        }
    }

    @Override
    protected ZenronexEvent buildRequestEvent() {
        ZenronexEvent event = new ZenronexEvent();
        byte[] zenronexFrame = ZenronexEventConstants.DEFAULT_ZENRONEX_REQ_DEFINE.clone();
        int sessionId = -42;
        zenronexFrame[36] = (byte) sessionId;
        zenronexFrame[37] = 0;
        // The narrowing cast keeps only the low 8 bits, so an index of 200 is sent as -56.
        zenronexFrame[38] = (byte) downloadIndex;

        event.setSessionId(String.valueOf(sessionId));
        event.setBody(zenronexFrame);
        return event;
    }

    @Override
    protected ZenronexException createProcessException() {
        return new ZenronexException(ResultCodes.E000006, ResultCodes.E000006_DES, new String[]{String.valueOf(retry), current.getSessionId()});
    }
}
