/*
 * Sends the first half of one track-follow waypoint, command 90, and records the aircraft's echo
 * of it. buildRequestEvent packs the total count, current index, next index and longitude into
 * bytes 37 to 44 of a cloned default frame. notifyProcess reads those fields back from the reply
 * and updates the shared WaypointProgress and the cached track waypoint. It then passes clones of
 * both to an ITrackWaypointProgressCallback. Height and latitude travel in command 91 through
 * UpFlightTrackFollowWayPoint2Handler, which is why this reply marks the waypoint as not yet
 * uploaded.
 */
package com.zenronex.api.handler.upflighttrackfollowwaypoint;

import com.zenronex.api.handler.AbstractZenronexHandler;
import com.zenronex.api.inter.ITrackWaypointProgressCallback;
import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.core.cache.ZenronexSdkCache;
import com.zenronex.entity.context.ZenronexContext;
import com.zenronex.entity.model.Point3D;
import com.zenronex.entity.model.TrackFollowWaypointParameter;
import com.zenronex.entity.model.WaypointProgress;
import com.zenronex.entity.msg.ZenronexEvent;
import com.zenronex.exception.ZenronexException;
import com.zenronex.innerconstant.ZenronexEventConstants;
import com.zenronex.result.ResultCodes;
import com.zenronex.util.ZenronexCoreUtils;
import com.zenronex.util.ZenronexProtocolUtils;

import org.apache.commons.lang3.ObjectUtils;

/**
 * 
 * 上传轨迹跟随路点 90
 *
 */
public class UpFlightTrackFollowWayPoint1Handler extends AbstractZenronexHandler{
	
	/**
	 * 轨迹跟随点属性
	 */
	private TrackFollowWaypointParameter traceFollowWayPointParameter;
	
	
	public UpFlightTrackFollowWayPoint1Handler(TrackFollowWaypointParameter traceFollowWayPointParameter) {
		this.traceFollowWayPointParameter = traceFollowWayPointParameter;
	}

	@Override
	public void notifyProcess(ZenronexContext zenronexContext, IResultCodeCallback notifier) {
		//获取响应数据中的body
		byte[] body = rsp.getBody();
		
		//index总数与当前index均为0的情况
		if(body[37] == (byte) 0x00 && body[38] == (byte) 0x00) {
			// A reply with both count and current index zero is treated as a failure. E000004 is
			// reported if a notifier exists, and the return leaves both cached objects untouched.
			if(notifier != null) {
				notifier.resultCodeCallback(ResultCodes.E000004, ResultCodes.E000004_DES);
			}
			return;
		}

		//1.将byte转换为integer或者float或者short
		//1、轨迹总数
		byte number = body[37];
		//2、当前轨迹索引
		byte currentindex = body[38];
		//3、下一个轨迹索引
		byte nextIndex = body[39];
		//经度
		byte[] trackLngBytesForUpload = new byte[4];
		// Bytes 41–44 are copied into the array in reverse, mirroring how buildRequestEvent wrote
		// them, then divided by 1e7. A raw value of 1165000000 comes back as about 116.5.
		trackLngBytesForUpload[3] = body[41];
		trackLngBytesForUpload[2] = body[42];
		trackLngBytesForUpload[1] = body[43];
		trackLngBytesForUpload[0] = body[44];
		float trackLngForUplad = ZenronexProtocolUtils.byteArrayToInt_ZSY(trackLngBytesForUpload) / 1e7f;
		
		
		//2.赋值 写入缓存中
		//存入缓存的点
		WaypointProgress wp = ZenronexSdkCache.getWaypointProgress();
		//获取进度百分比
		int progress = ZenronexCoreUtils.calculateProgress_Track(number,currentindex,1);
		wp.setProgress(progress);
		// Progress uses stage 1 for this half. The uploaded flag below is set false because only
		// the longitude has arrived so far; the command 91 reply sets it true.
		wp.setCurrentIndex(currentindex);
		//设置点上传标志
		wp.setWaypointUploaded(false);
		
		
		//当前轨迹点
		TrackFollowWaypointParameter trackWaypoint = ZenronexSdkCache.getTrackWaypoint();
		//赋值
		trackWaypoint.setNumber(number);
		trackWaypoint.setCurrentIndex(currentindex);
		trackWaypoint.setNextIndex(nextIndex);
		//三维点
		Point3D point = trackWaypoint.getPoint();
		if(point == null) {
			point = new Point3D();
			trackWaypoint.setPoint(point);
		}
		//设置三维点的经度
		point.setLongitude(trackLngForUplad);
		
		
		//3.回调通知进度和点的信息
		if(notifier != null) {
			// The notifier must be an ITrackWaypointProgressCallback. It receives clones, so it
			// holds copies rather than the cached objects that later replies keep changing.
			ITrackWaypointProgressCallback trackWaypointProgressCallback = (ITrackWaypointProgressCallback)notifier;
			//根据克隆的点和进度回调通知外层
			trackWaypointProgressCallback.trackWaypointProgressCallback((WaypointProgress)ObjectUtils.clone(wp), (TrackFollowWaypointParameter)ObjectUtils.clone(trackWaypoint));
		}
	}

	@Override
	protected ZenronexEvent buildRequestEvent() {
		//获取数据体
		ZenronexEvent event = new ZenronexEvent();
		byte[] zenronexFrame = ZenronexEventConstants.DEFAULT_ZENRONEX_REQ_DEFINE.clone();
		//重新定义需要修改的字段
		zenronexFrame[36] = 90;
		//轨迹总数
		zenronexFrame[37] = traceFollowWayPointParameter.getNumber();
		//当前轨迹索引
		zenronexFrame[38] = traceFollowWayPointParameter.getCurrentIndex();
		//下一个轨迹索引
		zenronexFrame[39] = traceFollowWayPointParameter.getNextIndex();
		//三维点
		Point3D point = traceFollowWayPointParameter.getPoint();
		// A missing point sends longitude 0 instead of failing.
		double longitude = point == null ? (double)0 :point.getLongitude();
		//组装经度 为byte数组
		byte[] trackFollowLngBytes = ZenronexProtocolUtils.intToByteArray_ZSY((int)(longitude * 10000000));
		//填充经度
		zenronexFrame[41] = trackFollowLngBytes[3];
		zenronexFrame[42] = trackFollowLngBytes[2];
		zenronexFrame[43] = trackFollowLngBytes[1];
		zenronexFrame[44] = trackFollowLngBytes[0];
		
		//设置sessionId与body
		event.setSessionId(String.valueOf(90));
		event.setBody(zenronexFrame);
		return event;
	}
	
	@Override
	protected ZenronexException createProcessException() {
		// The exception carries the retry count and the session id of the current request, here
		// "90".
		return new ZenronexException(ResultCodes.E000008, ResultCodes.E000008_DES,new String[] {String.valueOf(retry),current.getSessionId()});
	}

}
