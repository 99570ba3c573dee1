/*
 * Requests a waypoint by index using code -45 and decodes three two-byte values from the reply:
 * distance, vCircle and climb rate. They are written straight onto the cached WayPointParameter,
 * and no BeanWaypoint or Point3D is touched. The count and current index update the shared
 * WaypointProgress with stage value 4, and the listener receives a progress clone only after the
 * parameter is written.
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
 * 下载航点4
 */
public class DownFlightWayPoint4Handler extends AbstractZenronexHandler {

	// 下载的航点索引
	private int downloadIndex;

	public DownFlightWayPoint4Handler(int downloadIndex) {
		this.downloadIndex = downloadIndex;
	}

	@Override
	public void notifyProcess(ZenronexContext zenronexContext, IResultCodeCallback notifier) {
		byte[] body = rsp.getBody();

		// Bytes 39 and 40 form the distance in wire order, unscaled.
		byte[] distanceBytes = new byte[2];
		distanceBytes[0] = body[39];
		distanceBytes[1] = body[40];
		short distance = Tool.getShortFromBytes(distanceBytes);

		byte[] vcircleBytes = new byte[2];
		vcircleBytes[0] = body[41];
		vcircleBytes[1] = body[42];
		// vCircle is divided by 10 with integer truncation: raw 57 gives 5 and raw -57 gives -5.
		short vcircle = (short) (Tool.getShortFromBytes(vcircleBytes) / 10);

		byte[] climbRateBytes = new byte[2];
		climbRateBytes[0] = body[43];
		climbRateBytes[1] = body[44];
		// Climb rate from bytes 43 and 44 is stored as read.
		short climbRate = Tool.getShortFromBytes(climbRateBytes);

		// 航点总数
		byte count = body[37];
		// 当前航点索引号
		byte currentIndex = body[38];

		WaypointProgress wp = ZenronexSdkCache.getWaypointProgress();
		// With count at 0 or negative, the progress is left alone and the listener gets a clone of
		// the unchanged progress.
		if (count > 0) {
			int progress = ZenronexCoreUtils.calculateProgress(count, currentIndex, 4);
			wp.setProgress(progress);
			wp.setCurrentIndex(currentIndex);
			wp.setWaypointUploaded(false);
		}
		WayPointParameter wppr = ZenronexSdkCache.getWayPointParameter();
		wppr.setNumber(count);
		wppr.setCurrentIndex(currentIndex);
		wppr.setDistance(distance);
		wppr.setvCircle(vcircle);
		wppr.setClimbRate(climbRate);

		if (notifier != null) {
			IDownloadWaypointProgressCallback downloadWaypointProgressCallback = (IDownloadWaypointProgressCallback) notifier;
			// 回调
			downloadWaypointProgressCallback.downloadWaypointProgressCallback((WaypointProgress) ObjectUtils.clone(wp), null);
		}

	}

	@Override
	protected ZenronexEvent buildRequestEvent() {
		ZenronexEvent event = new ZenronexEvent();
		byte[] zenronexFrame = ZenronexEventConstants.DEFAULT_ZENRONEX_REQ_DEFINE.clone();
		// Byte 36 and the session id carry -45; byte 38 takes downloadIndex cut to a byte.
		zenronexFrame[36] = -45;
		zenronexFrame[37] = 0;
		zenronexFrame[38] = (byte) this.downloadIndex;
		event.setSessionId(String.valueOf(-45));
		event.setBody(zenronexFrame);
		return event;
	}

	@Override
	protected ZenronexException createProcessException() {
		return new ZenronexException(ResultCodes.E000006, ResultCodes.E000006_DES,
				new String[]{String.valueOf(retry), current.getSessionId()});
	}

}
