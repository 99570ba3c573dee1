/*
 * Builds the 0xDB request frame for the track-follow waypoints. The reply needs no decoding, so
 * notifyProcess leaves both the cache and the notifier untouched.
 */
package com.zenronex.api.handler.downflighttrackfollowwaypoint;

import com.zenronex.api.handler.AbstractZenronexHandler;
import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.entity.context.ZenronexContext;
import com.zenronex.entity.msg.ZenronexEvent;
import com.zenronex.innerconstant.ZenronexEventConstants;

public class DownFlightTrackFollowWayPoint2Handler extends AbstractZenronexHandler {

    @Override
    public void notifyProcess(ZenronexContext zenronexContext, IResultCodeCallback notifier) {
    }

    @Override
    protected ZenronexEvent buildRequestEvent() {
        ZenronexEvent event = new ZenronexEvent();

        // The shared template is cloned so it stays unchanged; byte 38 keeps its template value
        // because no index is written.
        byte[] zenronexFrame = ZenronexEventConstants.DEFAULT_ZENRONEX_REQ_DEFINE.clone();
        zenronexFrame[36] = (byte) 0xDB;
        // byte is signed, so the session id string is "-37".
        event.setSessionId(String.valueOf((byte) 0xDB));
        event.setBody(zenronexFrame);

        return event;
    }
}
