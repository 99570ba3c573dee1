/*
 * Requests a waypoint by index using code -46 and decodes an altitude and a heading from the
 * reply. The altitude goes into the cached waypoint's Point3D and the heading onto the cached
 * WayPointParameter. There is no follow-mode flag, so the altitude always uses one scale. The
 * shared WaypointProgress advances with stage value 3, and the listener is notified before the
 * parameter is updated.
 */
package com.zenronex.api.handler.downflightwaypoint;

import com.zenronex.api.handler.AbstractZenronexHandler;
import com.zenronex.api.inter.IDownloadWaypointProgressCallback;
import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.core.cache.ZenronexSdkCache;
import com.zenronex.entity.context.ZenronexContext;
import com.zenronex.entity.model.BeanWaypoint;
import com.zenronex.entity.model.Point3D;
import com.zenronex.entity.model.WayPointParameter;
import com.zenronex.entity.model.WaypointProgress;
import com.zenronex.entity.msg.ZenronexEvent;
import com.zenronex.exception.ZenronexException;
import com.zenronex.innerconstant.ZenronexEventConstants;
import com.zenronex.innerconstant.Tool;
import com.zenronex.result.ResultCodes;
import com.zenronex.util.ZenronexCoreUtils;
import com.zenronex.util.ZenronexProtocolUtils;

import org.apache.commons.lang3.ObjectUtils;

/**
 * 下载航点3
 */
public class DownFlightWayPoint3Handler extends AbstractZenronexHandler {

	// 下载的航点索引
	private int downloadIndex;

	/**
	 * Only the index is needed, because this reply has no mode-dependent field.
	 */
	public DownFlightWayPoint3Handler(int downloadIndex) {
		this.downloadIndex = downloadIndex;
	}

	@Override
	public void notifyProcess(ZenronexContext zenronexContext, IResultCodeCallback notifier) {
		byte[] body = rsp.getBody();

		// The decoder template is cloned so the shared constant is never written. Bytes 39 to 42
		// are placed in reverse order.
		byte[] waypointParameterAltBytesForDownload = ZenronexEventConstants.DEFAULT_DECODER_BYTE.clone();
		waypointParameterAltBytesForDownload[3] = body[39];
		waypointParameterAltBytesForDownload[2] = body[40];
		waypointParameterAltBytesForDownload[1] = body[41];
		waypointParameterAltBytesForDownload[0] = body[42];
		// The divisor is always 1000 here, so raw 152000 gives 152.0 whatever the mode.
		float waypointParameterAltForDownload = ZenronexProtocolUtils.byteArrayToInt_ZSY(waypointParameterAltBytesForDownload) / 1000f;

		byte[] headingBytes = new byte[2];
		headingBytes[0] = body[43];
		headingBytes[1] = body[44];
		// Heading bytes 43 and 44 are used in wire order with no scaling.
		short heading = Tool.getShortFromBytes(headingBytes);

		// 航点总数
		byte count = body[37];
		// 当前航点索引号
		byte currentIndex = body[38];

		WaypointProgress wp = ZenronexSdkCache.getWaypointProgress();
		if (count > 0) {
			int progress = ZenronexCoreUtils.calculateProgress(count, currentIndex, 3);
			wp.setProgress(progress);
			wp.setCurrentIndex(currentIndex);
			wp.setWaypointUploaded(false);
		}
		// The callback runs before the WayPointParameter writes below, so a listener reading the
		// cache at that moment still sees the previous height and heading.
		if (notifier != null) {
			IDownloadWaypointProgressCallback downloadWaypointProgressCallback = (IDownloadWaypointProgressCallback) notifier;
			// 回调
			downloadWaypointProgressCallback.downloadWaypointProgressCallback((WaypointProgress) ObjectUtils.clone(wp), null);
		}

		WayPointParameter wppr = ZenronexSdkCache.getWayPointParameter();
		wppr.setNumber(count);
		wppr.setCurrentIndex(currentIndex);
		BeanWaypoint bw = wppr.getBeanWaypoint();
		if(bw == null){
			bw = new BeanWaypoint();
			wppr.setBeanWaypoint(bw);
		}
		// Point3D is created only when missing, so latitude and longitude stored by earlier
		// handlers are kept.
		Point3D point = bw.getPoint3d();
		if(point == null){
			point = new Point3D();
			bw.setPoint3d(point);
		}
		point.setHeight(waypointParameterAltForDownload);
		wppr.setHeading(heading);
	}

	@Override
	protected ZenronexEvent buildRequestEvent() {
		ZenronexEvent event = new ZenronexEvent();
		byte[] zenronexFrame = ZenronexEventConstants.DEFAULT_ZENRONEX_REQ_DEFINE.clone();
		// Byte 36 and the session id carry -46; byte 38 holds the low byte of downloadIndex.
		zenronexFrame[36] = -46;
		zenronexFrame[37] = 0;
		zenronexFrame[38] = (byte) this.downloadIndex;
		event.setSessionId(String.valueOf(-46));
		event.setBody(zenronexFrame);
		return event;
	}

	@Override
	protected ZenronexException createProcessException() {
		return new ZenronexException(ResultCodes.E000006, ResultCodes.E000006_DES,
				new String[]{String.valueOf(retry), current.getSessionId()});
	}

}
