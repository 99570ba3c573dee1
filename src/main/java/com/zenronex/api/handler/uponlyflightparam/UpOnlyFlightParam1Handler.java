/*
 * Checks one signed value and packs it into a single request, reporting results through the
 * callback. paramCheck rejects values outside -105 to 105 with code E000009. buildRequestEvent
 * writes 0x60 and the value into a copy of the default request template. notifyProcess reports
 * success code E000000.
 */
package com.zenronex.api.handler.uponlyflightparam;

import com.zenronex.api.handler.AbstractZenronexHandler;
import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.entity.context.ZenronexContext;
import com.zenronex.entity.msg.ZenronexEvent;
import com.zenronex.innerconstant.ZenronexEventConstants;
import com.zenronex.result.ResultCodes;

public class UpOnlyFlightParam1Handler extends AbstractZenronexHandler{
    private int gcsRc1;

    public UpOnlyFlightParam1Handler(int gcsRc1){
        this.gcsRc1 = gcsRc1;
    }

    @Override
    public void notifyProcess(ZenronexContext zenronexContext, IResultCodeCallback notifier) {
        notifier.resultCodeCallback(ResultCodes.E000000,ResultCodes.E000000_DES);
    }

    @Override
    protected boolean paramCheck(IResultCodeCallback notifier) {
        // The bounds are inclusive, so 105 and -105 pass and 106 fails.
        if (gcsRc1 > 105 || gcsRc1 < -105) {
            notifier.resultCodeCallback(ResultCodes.E000009, ResultCodes.E000009_DES);
            return false;
        }
        return true;
    }

    @Override
    protected ZenronexEvent buildRequestEvent() {
        ZenronexEvent event = new ZenronexEvent();
        // The template is cloned so that writing bytes 36 and 37 leaves the shared default
        // untouched.
        byte[] zenronexReq = ZenronexEventConstants.DEFAULT_ZENRONEX_REQ_DEFINE.clone();
        zenronexReq[36] = 0x60;
        // The cast keeps the low eight bits, and the range check keeps the value within a signed
        // byte, e.g. -105 becomes 0x97.
        zenronexReq[37] = (byte) gcsRc1;
        event.setBody(zenronexReq);
        // The session id is "96", the decimal text of the 0x60 marker written at byte 36.
        event.setSessionId(String.valueOf(0x60));
        return event;
    }
}
