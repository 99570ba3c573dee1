/*
 * Sends the second half of one track-follow waypoint, command 91, and records the echo.
 * buildRequestEvent packs the total count, current index, height and latitude into bytes 37 to 44
 * of a cloned default frame. notifyProcess decodes the same fields from the reply and updates the
 * shared WaypointProgress with progress and current index. It stores height and latitude in the
 * point of the cached track waypoint and hands clones of both to an
 * ITrackWaypointProgressCallback. The command 90 reply has already stored the longitude, so this
 * step completes the point.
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
 * 上传轨迹跟随路点 91
 *
 */
public class UpFlightTrackFollowWayPoint2Handler extends AbstractZenronexHandler{
	
	/**
	 * 轨迹跟随点属性
	 */
	private TrackFollowWaypointParameter traceFollowWayPointParameter;
	
	
	public UpFlightTrackFollowWayPoint2Handler(TrackFollowWaypointParameter traceFollowWayPointParameter) {
		this.traceFollowWayPointParameter = traceFollowWayPointParameter;
	}

	@Override
	public void notifyProcess(ZenronexContext zenronexContext, IResultCodeCallback notifier) {
		//获取响应数据中的body
		byte[] body = rsp.getBody();
		
		//index总数与当前index均为0的情况
		if(body[37] == (byte) 0x00 && body[38] == (byte) 0x00) {
			// When count and current index are both zero, the reply is treated as a failure.
			// E000004 goes to the notifier if there is one, and the cache stays as it was.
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
		//3、获取进度百分比
		int progress = ZenronexCoreUtils.calculateProgress_Track(number,currentindex,2);
		//高度
		byte[] trackAltBytesForUpload = new byte[2];
		trackAltBytesForUpload[0] = body[39];
		trackAltBytesForUpload[1] = body[40];
		// Height travels in tenths of a metre, so a raw short of 125 gives 12.5.
		float trackAltForUpload = ZenronexProtocolUtils.getShortFromBytes(trackAltBytesForUpload) / 10.0f;
		//纬度
		byte[] trackLatBytesForUpload = new byte[4];
		trackLatBytesForUpload[3] = body[41];
		trackLatBytesForUpload[2] = body[42];
		trackLatBytesForUpload[1] = body[43];
		trackLatBytesForUpload[0] = body[44];
		// Bytes 41–44 are copied into the array in reverse, as buildRequestEvent wrote them.
		// Dividing by 1e7 turns 395000000 into 39.5.
		float trackLatForUpload = ZenronexProtocolUtils.byteArrayToInt_ZSY(trackLatBytesForUpload) / 1e7f;
		
		
		//2.赋值 写入缓存中
		//存入缓存的点
		WaypointProgress wp = ZenronexSdkCache.getWaypointProgress();
		//赋值
		wp.setProgress(progress);
		// The progress above was computed with stage 2, where the command 90 handler passes 1. The
		// uploaded flag below is set true because height and latitude complete the point begun by
		// command 90.
		wp.setCurrentIndex(currentindex);
		//设置点上传标志
		wp.setWaypointUploaded(true);
		
		
		//当前轨迹点
		TrackFollowWaypointParameter trackWaypoint = ZenronexSdkCache.getTrackWaypoint();
		//三维点
		Point3D point = trackWaypoint.getPoint();
		if(point == null) {
			point = new Point3D();
			trackWaypoint.setPoint(point);
		}
		//设置三维点的高度和纬度
		point.setHeight(trackAltForUpload);
		point.setLatitude(trackLatForUpload);
		
		
		//3.回调通知进度和点的信息
		if(notifier != null) {
			// The notifier must be an ITrackWaypointProgressCallback, and it receives clones
			// rather than the cached instances.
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
		zenronexFrame[36] = 91;
		//轨迹总数
		zenronexFrame[37] = traceFollowWayPointParameter.getNumber();
		//当前轨迹索引
		zenronexFrame[38] = traceFollowWayPointParameter.getCurrentIndex();
		//三维点
		Point3D point = traceFollowWayPointParameter.getPoint();
		// A missing point sends height and latitude 0. Height is later multiplied by 10 and cast
		// to short, so 12.5 m becomes 125; heights of 3276.8 m or more do not fit in a short.
		double height = point == null ? (double)0 :point.getHeight();
		// Latitude is sent as degrees times 1e7 truncated to int, so 39.5 becomes 395000000. Its
		// bytes are written in reverse into bytes 41–44, mirroring the decoding in notifyProcess.
		double latitude = point == null ? (double)0 :point.getLatitude();
		
		
		//组装高度
		//精度为0.1米，即实际的定高的高度*10
		byte[] trackFollowAltBytes = ZenronexProtocolUtils.getBytesFromShort((short)(height*10));
		//填充高度
		zenronexFrame[39] = trackFollowAltBytes[0];
		zenronexFrame[40] = trackFollowAltBytes[1];
		
		//组装纬度 为byte数组
		byte[] trackFollowLatBytes = ZenronexProtocolUtils.intToByteArray_ZSY((int)(latitude*10000000));
		//填充纬度
		zenronexFrame[41] = trackFollowLatBytes[3];
		zenronexFrame[42] = trackFollowLatBytes[2];
		zenronexFrame[43] = trackFollowLatBytes[1];
		zenronexFrame[44] = trackFollowLatBytes[0];
		
		//设置sessionId与body
		event.setSessionId(String.valueOf(91));
		event.setBody(zenronexFrame);
		return event;
	}
	
	@Override
	protected ZenronexException createProcessException() {
		// Reports E000008 with the retry count and the current request's session id, "91".
		return new ZenronexException(ResultCodes.E000008, ResultCodes.E000008_DES,new String[] {String.valueOf(retry),current.getSessionId()});
	}

}
