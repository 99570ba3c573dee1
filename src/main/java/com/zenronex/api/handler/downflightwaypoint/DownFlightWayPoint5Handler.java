/*
 * Requests a waypoint by index using code -44 and decodes a radius, a duration and a mode byte
 * into the cached WayPointParameter. This handler marks the shared WaypointProgress as uploaded,
 * where handlers 1 to 4 mark it false. Its callback passes clones of both the progress and the
 * full parameter as built up by the earlier handlers.
 */
package com.zenronex.api.handler.downflightwaypoint;

import com.zenronex.api.handler.AbstractZenronexHandler;
import com.zenronex.api.inter.IDownloadWaypointProgressCallback;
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
 * 下载航点5
 */
public class DownFlightWayPoint5Handler extends AbstractZenronexHandler {

	// 下载的航点索引
	private int downloadIndex;

	public DownFlightWayPoint5Handler(int downloadIndex) {
		this.downloadIndex = downloadIndex;
	}

	@Override
	public void notifyProcess(ZenronexContext zenronexContext, IResultCodeCallback notifier) {
		byte[] body = rsp.getBody();

		// Radius from bytes 39 and 40 and duration from bytes 41 and 42 are read in wire order
		// with no scaling.
		byte[] radiusBytes = new byte[2];
		radiusBytes[0] = body[39];
		radiusBytes[1] = body[40];
		short radius = Tool.getShortFromBytes(radiusBytes);

		byte[] durationBytes = new byte[2];
		durationBytes[0] = body[41];
		durationBytes[1] = body[42];
		short duration = Tool.getShortFromBytes(durationBytes);

		// 航点总数
		byte count = body[37];
		// 当前航点索引号
		byte currentIndex = body[38];

		WaypointProgress wProgress = ZenronexSdkCache.getWaypointProgress();
		if (count > 0) {
			// The stage value is 5, and setWaypointUploaded(true) runs only when count is
			// positive.
			int progress = ZenronexCoreUtils.calculateProgress(count, currentIndex, 5);
			wProgress.setProgress(progress);
			wProgress.setCurrentIndex(currentIndex);
			wProgress.setWaypointUploaded(true);
		}

		WayPointParameter wp = ZenronexSdkCache.getWayPointParameter();
		wp.setNumber(count);
		wp.setCurrentIndex(currentIndex);
		wp.setRadius(radius);
		wp.setDuration(duration);

		// The mode is a single raw byte at offset 43; byte 44 is not read.
		wp.setMode(body[43]);

		// This is the only progress callback in the package whose second argument is a
		// WayPointParameter clone instead of null.
		if (notifier != null) {
			IDownloadWaypointProgressCallback downloadWaypointProgressCallback = (IDownloadWaypointProgressCallback) notifier;
			// 回调
			downloadWaypointProgressCallback.downloadWaypointProgressCallback((WaypointProgress) ObjectUtils.clone(wProgress),
					(WayPointParameter) ObjectUtils.clone(wp));
		}

	}

	@Override
	protected ZenronexEvent buildRequestEvent() {
		ZenronexEvent event = new ZenronexEvent();
		byte[] zenronexFrame = ZenronexEventConstants.DEFAULT_ZENRONEX_REQ_DEFINE.clone();
		// Byte 36 and the session id carry -44; byte 38 holds downloadIndex cut to a byte.
		zenronexFrame[36] = -44;
		zenronexFrame[37] = 0;
		zenronexFrame[38] = (byte) this.downloadIndex;
		event.setSessionId(String.valueOf(-44));
		event.setBody(zenronexFrame);
		return event;
	}

	@Override
	protected ZenronexException createProcessException() {
		return new ZenronexException(ResultCodes.E000006, ResultCodes.E000006_DES,
				new String[]{String.valueOf(retry), current.getSessionId()});
	}

}
