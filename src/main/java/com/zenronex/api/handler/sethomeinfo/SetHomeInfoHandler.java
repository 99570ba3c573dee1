/*
 * Sends a home position to the device and checks whether the reply echoes it back.
 * buildRequestEvent scales longitude and latitude by 10^7 into ints and writes each one's four
 * bytes in reverse array order at bytes 37 to 40 and 41 to 44. notifyProcess reverses those same
 * reply bytes back, divides by 10^7 and reports true only when both decoded values equal the
 * requested point.
 */
package com.zenronex.api.handler.sethomeinfo;

import com.zenronex.api.handler.AbstractZenronexHandler;
import com.zenronex.api.inter.ISetHomeInfoCallback;
import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.entity.context.ZenronexContext;
import com.zenronex.entity.model.Point3D;
import com.zenronex.entity.msg.ZenronexEvent;
import com.zenronex.innerconstant.ZenronexEventConstants;
import com.zenronex.util.ZenronexProtocolUtils;

public class SetHomeInfoHandler extends AbstractZenronexHandler {
    /**
     * Requested home point, used both to build the request and to check the reply.
     */
    private Point3D point3d;

    public SetHomeInfoHandler(Point3D point3d) {
        this.point3d = point3d;
    }

    @Override
    public void notifyProcess(ZenronexContext zenronexContext, IResultCodeCallback notifier) {
        byte[] body = rsp.getBody();

        // Reply byte 37 goes to array index 3, mirroring how the request placed element 3 at byte
        // 37.
        byte[] temp1=new byte[4];
        temp1[3] = body[37];
        temp1[2] = body[38];
        temp1[1] = body[39];
        temp1[0] = body[40];
        // The int is converted to float before dividing, so a reply integer of 1205000000 decodes
        // to about 120.5, with only about seven significant digits kept.
        float longitude= (float)ZenronexProtocolUtils.byteArrayToInt_ZSY(temp1)/(float) 10000000;

        byte[] temp2=new byte[4];
        temp2[3] = body[41];
        temp2[2] = body[42];
        temp2[1] = body[43];
        temp2[0] = body[44];
        float latitude= (float)ZenronexProtocolUtils.byteArrayToInt_ZSY(temp2)/(float) 10000000;

        if(notifier!=null){
            ISetHomeInfoCallback setHomeInfoCallback=(ISetHomeInfoCallback)notifier;
            // Both coordinates must compare equal for true; a mismatch in either one reports
            // false.
            if(longitude==point3d.getLongitude()&&latitude==point3d.getLatitude()){
                setHomeInfoCallback.setHomeInfo(true);
            }else{
                setHomeInfoCallback.setHomeInfo(false);
            }
        }
    }

    @Override
    protected ZenronexEvent buildRequestEvent() {
        ZenronexEvent event = new ZenronexEvent();
        byte[] zenronexFrame = ZenronexEventConstants.DEFAULT_ZENRONEX_REQ_DEFINE.clone();
        int sessionId = 48;
        zenronexFrame[36] = (byte)sessionId;

        // The double is scaled then truncated toward zero, so longitude 120.5 becomes 1205000000,
        // within int range for values up to 180.
        byte[] handSetHomeLngBytes = ZenronexProtocolUtils.intToByteArray_ZSY((int)(point3d.getLongitude()*1E07));
        zenronexFrame[37]=handSetHomeLngBytes[3];
        zenronexFrame[38]=handSetHomeLngBytes[2];
        zenronexFrame[39]=handSetHomeLngBytes[1];
        zenronexFrame[40]=handSetHomeLngBytes[0];

        byte[] handSetHomeLatBytes = ZenronexProtocolUtils.intToByteArray_ZSY((int)(point3d.getLatitude()*1E07));
        zenronexFrame[41]=handSetHomeLatBytes[3];
        zenronexFrame[42]=handSetHomeLatBytes[2];
        zenronexFrame[43]=handSetHomeLatBytes[1];
        zenronexFrame[44]=handSetHomeLatBytes[0];

        event.setBody(zenronexFrame);
        event.setSessionId(String.valueOf(sessionId));
        return event;
    }
}
