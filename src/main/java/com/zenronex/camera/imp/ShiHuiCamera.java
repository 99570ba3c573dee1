package com.zenronex.camera.imp;

import com.zenronex.camera.ICamera;
import com.zenronex.camera.ICameraStorage;
import com.zenronex.camera.model.VideoEncodeConfig;
import com.zenronex.core.http.model.ZenronexHttpRsp;
import com.zenronex.core.onvif.OnvifService;
import com.zenronex.core.sharedpreferences.ZenronexSharedConfig;

import java.util.List;

public class ShiHuiCamera   implements ICamera,ICameraStorage {
	@Override
	public String getPlayUrl() {
		// The RTSP URL embeds the configured user name and password before the host and requests
		// channel 1, subtype 0.
		StringBuilder sb= new StringBuilder();
		sb.append("rtsp://")
		.append(ZenronexSharedConfig.get30XCameraUserName())
		.append(":")
		.append(ZenronexSharedConfig.get30XCameraPassword())
		.append("@")
		.append(ZenronexSharedConfig.get30XCameraIP())
		.append("/")
		.append("cam/realmonitor?channel=1&subtype=0");
		return sb.toString();
	}
	
	@Override 
	public List<VideoEncodeConfig> getVideoConfigCaps() {
		return null;
	}
	@Override
	public VideoEncodeConfig getVideoEncodeConfig() {
		return null;
	}
	@Override
	public void setVideoEncodeConfig(VideoEncodeConfig config) {
		
	}
	@Override
	public boolean videotape(boolean begin) {
		String msgRsp=null;
		// begin sets RecordMode Mode=1, otherwise Mode=2; the result only says whether the camera
		// answered with status 200.
		if(begin){
			msgRsp= "/cgi-bin/configManager.cgi?action=setConfig&RecordMode[0].Mode=1";
		}else{
			msgRsp="/cgi-bin/configManager.cgi?action=setConfig&RecordMode[0].Mode=2";
		}
		return sendMsgResult(msgRsp);
	}
	public boolean focusNear(boolean start){
		// The same FocusNear code is sent with action=start or action=stop depending on start.
		String msgRsp="/cgi-bin/ptz.cgi?action="+(start ? "start" : "stop")+"&channel=1&code=FocusNear&arg1=0&arg2=0&arg3=0&arg4=0";
		return sendMsgResult(msgRsp);
	}
	public boolean focusFar(boolean start){
		String msgRsp="/cgi-bin/ptz.cgi?action="+(start ? "start" : "stop")+"&channel=1&code=FocusFar&arg1=0&arg2=0&arg3=0&arg4=0";
		return  sendMsgResult(msgRsp);
	}
	@Override
	public byte[] takePicture() {
		String msgRsp="/cgi-bin/snapshot.cgi?";
		ZenronexHttpRsp rsp=sendMsgRsp(msgRsp);
		// The raw body is returned as image bytes only for status 200; a missing response or any
		// other status gives null.
		if(rsp!=null  && rsp.getResultCode()==200){
			return  rsp.getBody().getBody();
		}
		return null;
	} 
	@Override
	public String getRecordMode() {
		String msgRsp="/cgi-bin/configManager.cgi?action=getConfig&name=RecordMode";
		ZenronexHttpRsp rsp= sendMsgRsp(msgRsp);
		if(rsp!=null && rsp.getResultCode()==200){
			   // The body bytes are decoded with the platform default charset.
			   return  new String(rsp.getBody().getBody()) ;
		}
		return null;
	}
	
	@Override
	public boolean zoomOut() {
		return OnvifService.getInstance().zoomOut();
	}
	@Override
	public boolean zoomIn() {
		return OnvifService.getInstance().zoomIn();
	}
	@Override
	public int getCurrentTimes() {
		return OnvifService.getInstance().getCurrentTimes();
	}
	/**
	 * The path is appended directly after the IP, so every path must begin with "/".
	 */
	protected  ZenronexHttpRsp sendMsgRsp(String msg){
		StringBuilder sb= new StringBuilder();
		sb.append("http://").append(ZenronexSharedConfig.get30XCameraIP()).append(msg);
		return OnvifService.getInstance().sendHttpGetMsg(sb.toString());
	}
	/**
	 * Only the status code is checked; the response body is ignored.
	 */
	protected  boolean sendMsgResult(String msg){
		ZenronexHttpRsp rsp= sendMsgRsp(msg);
		if(rsp!=null && rsp.getResultCode()==200){
			return true;
		}
		return false;
	}

	@Override
	public boolean setCameraIp(String uri) {
		return OnvifService.getInstance().setCameraIp(uri);
	}
	@Override
	public String create() {
		String msgRsp="/cgi-bin/mediaFileFind.cgi?action=factory.create";
		ZenronexHttpRsp rsp= sendMsgRsp(msgRsp);
		if(rsp!=null && rsp.getResultCode()==200){
			String objectId=new String(rsp.getBody().getBody());
			// The body is split on "=" and the second piece is returned, so "result=12345" gives
			// "12345". A body with no "=" throws ArrayIndexOutOfBoundsException.
			String[] tmp=objectId.split("=");
			return tmp[1];
		}
		return null;
	}
	@Override
	public boolean startFind(String objectId, String channel, String start,
			String end, String type, String flag, String event) {
		String msgRsp="/cgi-bin/mediaFileFind.cgi?action=findFile&object="+objectId
				+"&condition.Channel="+channel
				+"&condition.StartTime="+start
				+"&condition.EndTime="+end;
		// Optional conditions are added only when non-null, and every value is appended without
		// URL encoding.
		if(type!=null){
			msgRsp+="&condition.Types[0]="+type;
		}
		if(flag!=null){
			msgRsp+="&condition.Flag[0]="+flag;
		}
		if(event!=null){
				msgRsp+="&condition.Events[0]="+event;
		}
		ZenronexHttpRsp rsp= sendMsgRsp(msgRsp);
		if(rsp!=null && rsp.getResultCode()==200){
			String result=new String(rsp.getBody().getBody());
			// Success needs status 200 and a body exactly equal to "OK"; any other text, even with
			// trailing whitespace, returns false.
			if("OK".equals(result)){
				return true;
			}
		}
		return false;
	}
	@Override
	public String FindNextFile(String objectId, int count) {
		// Returns the raw body for the next batch of at most count entries, or null when the
		// request fails.
		String msgRsp="/cgi-bin/mediaFileFind.cgi?action=findNextFile&object="+objectId+"&count="+count;
		ZenronexHttpRsp rsp= sendMsgRsp(msgRsp);
		if(rsp!=null && rsp.getResultCode()==200){
			return new String(rsp.getBody().getBody());
		}
		return null;
	}
	@Override
	public boolean close(String objectId) {
		String msgRsp="/cgi-bin/mediaFileFind.cgi?action=close&object="+objectId;
		return sendMsgResult(msgRsp);
	}
	@Override
	public boolean destory(String objectId) {
		String msgRsp="/cgi-bin/mediaFileFind.cgi?action=destroy&object="+objectId;
		return sendMsgResult(msgRsp);
	}

	@Override
	public String getDeviceAllinfo() {
		// Returns the raw response text unparsed, or null on failure.
		String msgRsp="/cgi-bin/storageDevice.cgi?action=getDeviceAllInfo";
		ZenronexHttpRsp rsp= sendMsgRsp(msgRsp);
		if(rsp!=null && rsp.getResultCode()==200){
			return new String(rsp.getBody().getBody());
		}
		return null;
	}
}
