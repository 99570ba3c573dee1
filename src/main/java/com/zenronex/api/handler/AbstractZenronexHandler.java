/*
 * Implements the shared request and reply cycle for the protocol handlers. excute gets the default
 * client and sends a request built by the subclass and stamped with drone and gimbal values plus a
 * CRC. It then blocks on LOCK until callBack delivers the reply or a timeout triggers resends.
 * Finally it decodes the main frame into the cached UAVInfo and calls notifyProcess. The handler
 * passes itself to the client as the reply callback, so callBack and waitRsp meet through rsp
 * under the static LOCK, which every handler instance shares.
 */
package com.zenronex.api.handler;

import com.zenronex.api.inter.IUavInfoCallback;
import com.zenronex.api.log.ZenronexAndroidLog;
import com.zenronex.callback.ICallBack;
import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.client.IProtocolClient;
import com.zenronex.config.Configuration;
import com.zenronex.core.cache.ZenronexSdkCache;
import com.zenronex.entity.context.ZenronexContext;
import com.zenronex.entity.model.Point3D;
import com.zenronex.entity.model.UAVAttitude;
import com.zenronex.entity.model.UAVInfo;
import com.zenronex.entity.msg.ZenronexEvent;
import com.zenronex.exception.ZenronexException;
import com.zenronex.factory.ZenronexProtocolClientFactory;
import com.zenronex.handler.IHandler;
import com.zenronex.result.ResultCodes;
import com.zenronex.util.ZenronexProtocolUtils;

public abstract class AbstractZenronexHandler implements IHandler , ICallBack<ZenronexEvent>{
	
	protected IProtocolClient client = null;
	
	/**
	 * Last request sent. retry resends this same event, and createProcessException reads its
	 * session id.
	 */
	protected ZenronexEvent current = null;
	
	/**
	 * Reply set by callBack; null means none has arrived yet.
	 */
	protected ZenronexEvent rsp = null;
	
	/**
	 * Count of resends made by this instance.
	 */
	protected int retry = 0;
	
	/**
	 * Static, so a single wait/notify monitor is shared by all handlers.
	 */
	protected static Object LOCK = new Object();

	public void excute(ZenronexContext zenronexContext , IResultCodeCallback notifier) throws ZenronexException{
	    // A false check returns without any callback. The default accepts every call.
	    if(!paramCheck(notifier)) return;
		client = getClient(zenronexContext);
        if(client==null) {
            ZenronexAndroidLog.w("AbstractZenronexHandler", "IProtocolClient client is null , please regist the client first! Otherwise sdk cannot send msgs.");
            // Both client failures report E000005 through the notifier and skip sending.
            notifier.resultCodeCallback(ResultCodes.E000005, ResultCodes.E000005_DES);
            return;
        }
        if(!client.isConnect()) {
        	ZenronexAndroidLog.w("AbstractZenronexHandler", "IProtocolClient client is not connect , please wait the client to reconnect! Otherwise sdk cannot send msgs.");
            notifier.resultCodeCallback(ResultCodes.E000005, ResultCodes.E000005_DES);
             return;
         }
		sendReqMsg();
		waitRsp(zenronexContext, notifier);
		parseMainFrame(zenronexContext, notifier);
		notifyProcess(zenronexContext , notifier);
	}
	
	protected boolean paramCheck(IResultCodeCallback notifier){
	    return true;
	}
	
	/**
	 * Ignores the context and returns the factory's default client on every call.
	 */
	public IProtocolClient getClient(ZenronexContext zenronexContext){
		return ZenronexProtocolClientFactory.getInstance().getDefaultClient();
	}

	@Override
	public void callBack(ZenronexEvent e) {
		synchronized(LOCK){
			// Set before notify, so the waiter finds rsp non-null when it wakes.
			rsp = e;
			LOCK.notify();
		}
	}
	
	protected abstract ZenronexEvent buildRequestEvent();
	
	protected abstract void notifyProcess(ZenronexContext zenronexContext , IResultCodeCallback notifier);
	
	protected void sendReqMsg(){
		current = buildRequestEvent();
		// Drone and gimbal values are written before the CRC so the checksum covers them. Changing
		// bytes 0 to 44 after the CRC step would leave it stale.
		current.getBody()[31] = ZenronexSdkCache.getDroneValue();
		current.getBody()[32] = ZenronexSdkCache.getGimbalValue();
		// CRC over the first 45 bytes, stored in bytes 45 and 46
		byte[] bytes = ZenronexProtocolUtils.getBytesFromChar(ZenronexProtocolUtils.CalculateCrc16(current.getBody(), 45));
		current.getBody()[45] = bytes[1];
		current.getBody()[46] = bytes[0];
		// Passing this handler as the callback is how callBack receives the reply.
		client.asynSendMsg(current, this);
	}
	
	protected void retry(ZenronexContext context , IResultCodeCallback notifier) throws ZenronexException{
		// With the default limit of 3, resends happen while retry is 0 to 3. When the fourth
		// resend times out, retry is 4 and E000007 is thrown, so a fresh handler sends a request
		// at most five times.
		if(retry>Configuration.getPropertyAsInteger("client.max.retry.times", 3)){
			ZenronexException ce = createProcessException();
			throw ce;
		}
		client.asynSendMsg(current, this);
		retry++;
		// Recurses through waitRsp, which calls retry again on each timeout.
		waitRsp(context, notifier);
	}
	
	protected ZenronexException createProcessException(){
		// The message arguments are the resend count and the request's session id.
		ZenronexException e = new ZenronexException(ResultCodes.E000007, ResultCodes.E000007_DES , new String[]{String.valueOf(retry) , current.getSessionId()});
		return e;
	}
	
	protected void waitRsp(ZenronexContext context , IResultCodeCallback notifier) throws ZenronexException{
		try{
			synchronized(LOCK){
				if(rsp == null){
					// Waits up to 500 ms by default. The notify in callBack ends the wait early.
					LOCK.wait(Configuration.getPropertyAsLong("zenronex.handler.normal.wait", 500));
				}
			}
			// A null reply after the wait starts a resend instead of failing.
			if(rsp == null){
				retry(context, notifier);
			}
		}catch(InterruptedException e){
			// An interruption is reported as E000002.
			throw new ZenronexException(ResultCodes.E000002, ResultCodes.E000002_DES , e , new String[]{});
		}
	}
	
	protected UAVInfo parseMainFrame(ZenronexContext context , IResultCodeCallback notifier){
        // Needs a reply to be present, then decodes fixed byte offsets of its body.
        final byte[] recv = rsp.getBody();
        
        // Byte 5 packs two fields: the low six bits are the satellite count and the top two bits
        // are the AHRS state. For example, 0xC5 gives 5 and 3.
        byte gpsCountByte = (byte) (recv[5] & 0x3f);
        byte ahrsByte = (byte) ((recv[5] >> 6) & 0x03);

        byte[] longArr = new byte[4];
        // Bytes 6 to 9 are copied in reverse order before conversion. The raw value divided by 1e7
        // gives the longitude, so 1213456789 gives 121.3456789.
        longArr[3] = recv[6];
        longArr[2] = recv[7];
        longArr[1] = recv[8];
        longArr[0] = recv[9];
        double longitude_Uav = ZenronexProtocolUtils.byteArrayToInt_ZSY(longArr) / 1e7;// 飞机当前经度

        byte[] latArr = new byte[4];
        latArr[3] = recv[10];
        latArr[2] = recv[11];
        latArr[1] = recv[12];
        latArr[0] = recv[13];
        double latitude_Uav = ZenronexProtocolUtils.byteArrayToInt_ZSY(latArr) / 1e7;// 飞机当前纬度

        byte[] heightArr = new byte[4];
        heightArr[3] = recv[14];
        heightArr[2] = recv[15];
        heightArr[1] = recv[16];
        heightArr[0] = recv[17];
        // Height uses a divisor of 1e3, so 12500 gives 12.5.
        double height_Uav = ZenronexProtocolUtils.byteArrayToInt_ZSY(heightArr) / 1e3;// 飞机当前高度

        byte[] pdnArr = new byte[2];
        pdnArr[0] = recv[18];
        pdnArr[1] = recv[19];
        short pdnShort = ZenronexProtocolUtils.getShortFromBytes(pdnArr);
        
        byte[] peeArr = new byte[2];
        peeArr[0] = recv[20];
        peeArr[1] = recv[21];
        short peeShort = ZenronexProtocolUtils.getShortFromBytes(peeArr);
        
        byte[] pduArr = new byte[2];
        pduArr[0] = recv[22];
        pduArr[1] = recv[23];
        short pduShort = ZenronexProtocolUtils.getShortFromBytes(pduArr);
        
        // Horizontal speed is the magnitude of the two planar components, which are given in
        // hundredths. Raw values 300 and 400 become 3.0 and 4.0, giving 5.0.
        double speed = Math.sqrt(pdnShort/100.0*(pdnShort/100.0) + peeShort/100.0*(peeShort/100.0));
        
        byte[] rollArr = new byte[2];
        rollArr[0] = recv[28];
        rollArr[1] = recv[29];
        // Angles are given in tenths, so 905 gives 90.5.
        double rollAngle_Uav = ZenronexProtocolUtils.getShortFromBytes(rollArr)/10.0;// 飞机当前角度

        byte[] pitchArr = new byte[2];
        pitchArr[0] = recv[30];
        pitchArr[1] = recv[31];
        double pitchAngle_Uav = ZenronexProtocolUtils.getShortFromBytes(pitchArr)/10.0;// 飞机当前角度

        byte[] pArr = new byte[2];
        pArr[0] = recv[32];
        pArr[1] = recv[33];
        double yawAngle_Uav = ZenronexProtocolUtils.getShortFromBytes(pArr)/10.0;// 飞机当前角度

        byte connectState_Uav = recv[35];
        
        // Updates the cached UAVInfo in place rather than building a new one, so the callback and
        // the UI read the same object.
        UAVInfo info = ZenronexSdkCache.getUavInfo();
        info.setConnectStatus(connectState_Uav);
        
        Point3D pos = info.getCurrentUAVPos();
        // Position and attitude objects are created once, on first use, and reused afterwards.
        if(pos == null){
        	pos = new Point3D();
        	info.setCurrentUAVPos(pos);
        }
        pos.setLatitude(latitude_Uav);
        pos.setLongitude(longitude_Uav);
        pos.setHeight(height_Uav);
        
        info.setGpsCount(gpsCountByte);
        UAVAttitude attitude = info.getUavAttitude();
        if(attitude == null){
        	attitude = new UAVAttitude();
        	info.setUavAttitude(attitude);
        }
        attitude.setRollAngle(rollAngle_Uav);
        attitude.setPitchAngle(pitchAngle_Uav);
        attitude.setHeadingAngle(yawAngle_Uav);
        info.setUavHVel(speed);
        // Vertical speed is given in hundredths, so -150 gives -1.5.
        info.setUavVVel(pduShort/100.0);
        info.setAhrsState(ahrsByte);
        if(notifier!=null && notifier instanceof IUavInfoCallback) {
        	IUavInfoCallback uavInfoCallback = (IUavInfoCallback)notifier;
            uavInfoCallback.uavInfoCallback(info);
        }
        // 发送消息给UI层更新遥测数据
		ZenronexSdkCache.notifyUavInfo();
        return info;
	}

}
