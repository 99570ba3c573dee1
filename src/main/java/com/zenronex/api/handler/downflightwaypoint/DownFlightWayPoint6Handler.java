/*
 * Requests a waypoint by index using code -43 and decodes a task from the reply into the
 * WaypointTask on the cached WayPointParameter, creating the task if it is missing. It does not
 * touch WaypointProgress. It reports through downloadWaypointTaskCallback with a clone of the
 * whole parameter, not through the progress callback.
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

/**
 * 下载航点6
 */
public class DownFlightWayPoint6Handler extends AbstractZenronexHandler {

	// 下载的航点索引
	private int downloadIndex;

	public DownFlightWayPoint6Handler(int downloadIndex) {
		this.downloadIndex = downloadIndex;
	}

	@Override
	public void notifyProcess(ZenronexContext zenronexContext, IResultCodeCallback notifier) {
		byte[] body = rsp.getBody();

		// 航点总数
		byte count = body[37];
		// 当前航点索引号
		byte currentIndex = body[38];

		// Count and current index are stored even when count is 0 or negative, since no progress
		// gate exists here.
		WayPointParameter wppr = ZenronexSdkCache.getWayPointParameter();
		wppr.setNumber(count);
		wppr.setCurrentIndex(currentIndex);

		WaypointTask waypointTask = wppr.getTask();
		if(waypointTask == null){
			waypointTask = new WaypointTask();
			wppr.setTask(waypointTask);
		}
		
		waypointTask.setProperty(body[39]);
		waypointTask.setOpportunity(body[40]);
		// Bytes 41 to 44 are copied in wire order into the array returned by getExecTime. That
		// array must already exist with at least four elements, or this throws.
		waypointTask.getExecTime()[0] = body[41];
		waypointTask.getExecTime()[1] = body[42];
		waypointTask.getExecTime()[2] = body[43];
		waypointTask.getExecTime()[3] = body[44];

		// The cast to IDownloadWaypointProgressCallback throws ClassCastException for any other
		// notifier type.
		if (notifier != null) {
			IDownloadWaypointProgressCallback downloadWaypointProgressCallback = (IDownloadWaypointProgressCallback) notifier;
			// 回调
			downloadWaypointProgressCallback.downloadWaypointTaskCallback((WayPointParameter) ObjectUtils.clone(wppr));
		}

	}

	@Override
	protected ZenronexEvent buildRequestEvent() {
		ZenronexEvent event = new ZenronexEvent();
		byte[] zenronexFrame = ZenronexEventConstants.DEFAULT_ZENRONEX_REQ_DEFINE.clone();
		// Byte 36 and the session id carry -43; byte 38 wraps indexes above 127 into negative byte
		// values.
		zenronexFrame[36] = -43;
		zenronexFrame[37] = 0;
		zenronexFrame[38] = (byte) this.downloadIndex;
		event.setSessionId(String.valueOf(-43));
		event.setBody(zenronexFrame);
		return event;
	}

	@Override
	protected ZenronexException createProcessException() {
		return new ZenronexException(ResultCodes.E000006, ResultCodes.E000006_DES,
				new String[]{String.valueOf(retry), current.getSessionId()});
	}

}
