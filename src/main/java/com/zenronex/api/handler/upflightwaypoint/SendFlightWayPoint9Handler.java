/*
 * Builds the waypoint-upload request tagged 88 and, from its reply, refreshes the waypoint
 * progress and parameter objects shared through ZenronexSdkCache. The request comes from a cloned
 * default frame with the tag, the number and index from the given parameter, and byte 39 set. Once
 * rsp holds the reply, notifyProcess decodes it and updates the cache first. It then passes copies
 * to the callback, if one is given. createProcessException covers failure of this step.
 */
package com.zenronex.api.handler.upflightwaypoint;

import com.zenronex.api.handler.AbstractUploadWayPointHandler;
import com.zenronex.api.inter.IUploadWaypointProgressCallback;
import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.core.cache.ZenronexSdkCache;
import com.zenronex.entity.context.ZenronexContext;
import com.zenronex.entity.model.WayPointParameter;
import com.zenronex.entity.model.WaypointProgress;
import com.zenronex.entity.msg.ZenronexEvent;
import com.zenronex.exception.ZenronexException;
import com.zenronex.innerconstant.ZenronexEventConstants;
import com.zenronex.innerconstant.Tool;
import com.zenronex.result.ResultCodes;
import com.zenronex.util.ZenronexCoreUtils;

import org.apache.commons.lang3.ObjectUtils;

/**
 * <p>Description: 发航点9</p>
 */
public class SendFlightWayPoint9Handler extends AbstractUploadWayPointHandler{
	
	public SendFlightWayPoint9Handler(WayPointParameter _point){
		super(_point);
	} 
	
	
	@Override
	protected ZenronexEvent buildRequestEvent() {
		ZenronexEvent event = new ZenronexEvent();
		// Cloning means each request starts from the unchanged template rather than from a frame
		// altered by an earlier request.
		byte[] zenronexFrame = ZenronexEventConstants.DEFAULT_ZENRONEX_REQ_DEFINE.clone();
   		// The session id string and byte 36 are both 88. The failure message relies on this id to
   		// name the request.
   		event.setSessionId(String.valueOf(88));
   		zenronexFrame[36] = (byte)88;
   		zenronexFrame[37] = point.getNumber();
   		zenronexFrame[38] = point.getCurrentIndex();
   		zenronexFrame[39] = 0x01;
   		event.setBody(zenronexFrame);
   		return event;
	}

	@Override
	public void notifyProcess(ZenronexContext zenronexContext,
			IResultCodeCallback notifier) {
		final byte[] body = rsp.getBody();
		final byte total_count = body[37];		/*航点总数*/
		final byte currentIndex = body[38];	 /*航点编号*/
		// Each short is assembled from one byte pair, 39-40 and then 41-42. Because the count and
		// index are signed bytes, values above 127 read as negative.
		final short radius = Tool.getShortFromBytes(new byte[]{body[39],body[40]});
		final short duration = Tool.getShortFromBytes(new byte[]{body[41],body[42]});
		
		final WaypointProgress wp = ZenronexSdkCache.getWaypointProgress();
		/*设置进度值*/
		final int progress = ZenronexCoreUtils.calculateProgress(total_count,currentIndex, 5);
		wp.setProgress(progress);
		wp.setCurrentIndex(currentIndex);
		wp.setWaypointUploaded(true);
		
		WayPointParameter wppr = ZenronexSdkCache.getWayPointParameter();
		wppr.setRadius(radius);
		wppr.setDuration(duration);
		wppr.setMode(body[43]);
		
		if(notifier != null){
   			// A notifier that does not implement IUploadWaypointProgressCallback fails here with
   			// ClassCastException. A null notifier means the cache updates are the only effect.
   			final IUploadWaypointProgressCallback waypointProgressCallback = (IUploadWaypointProgressCallback)notifier;
   			// Copies made with ObjectUtils.clone keep the callback from modifying the cached
   			// state.
   			waypointProgressCallback.uploadWaypointProgressCallback((WaypointProgress)ObjectUtils.clone(wp),(WayPointParameter)ObjectUtils.clone(wppr));
   		}	
	}

	@Override
	protected ZenronexException createProcessException() {
		// The arguments are the retry count and the session id of the current event.
		return new ZenronexException(ResultCodes.E000008,ResultCodes.E000008_DES,
   					new String[]{String.valueOf(retry),current.getSessionId()});
	}
}
