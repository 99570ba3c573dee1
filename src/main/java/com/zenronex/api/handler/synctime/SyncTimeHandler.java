package com.zenronex.api.handler.synctime;

import com.zenronex.api.handler.AbstractZenronexHandler;
import com.zenronex.api.inter.ISyncTimeCallback;
import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.entity.context.ZenronexContext;
import com.zenronex.entity.msg.ZenronexEvent;
import com.zenronex.innerconstant.ZenronexEventConstants;
import com.zenronex.innerconstant.Tool;

/**
 * Sends a date and time to the device and notifies the caller once a reply arrives.
 * buildRequestEvent puts the year's two bytes at bytes 37 and 38 of a copied default frame and the
 * month, day, hour, minute and second at bytes 39 to 43. notifyProcess ignores the reply body.
 */
public class SyncTimeHandler extends AbstractZenronexHandler {
    private short year;
    private byte month;
    private byte day;
    private byte hour;
    private byte minute;
    private byte second;

    public SyncTimeHandler(short year, byte month, byte day, byte hour, byte minute, byte second) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    @Override
    public void notifyProcess(ZenronexContext zenronexContext, IResultCodeCallback notifier) {
        // Any reply counts as success; no field of the response is checked.
        if(notifier!=null){
            ISyncTimeCallback syncTimeCallback=(ISyncTimeCallback)notifier;
            syncTimeCallback.syncTimeCallback();
        }
    }

    @Override
    protected ZenronexEvent buildRequestEvent() {
        ZenronexEvent event = new ZenronexEvent();

        byte[] zenronexFrame = ZenronexEventConstants.DEFAULT_ZENRONEX_REQ_DEFINE.clone();
        int sessionId = 49;
        zenronexFrame[36] = (byte)sessionId;
        // Unlike the home coordinates, these bytes are stored in the order Tool.getBytesFromShort
        // returns them, not reversed.
        byte[] yearBytes = Tool.getBytesFromShort(this.year);
        zenronexFrame[37]=yearBytes[0];
        zenronexFrame[38]=yearBytes[1];

        // Values are copied unchanged with no range check; byte 44 keeps its value from the
        // default frame.
        zenronexFrame[39]=this.month;
        zenronexFrame[40]=this.day;
        zenronexFrame[41]=this.hour;
        zenronexFrame[42]=this.minute;
        zenronexFrame[43]=this.second;

        event.setBody(zenronexFrame);
        event.setSessionId(String.valueOf(sessionId));
        return event;
    }

}
