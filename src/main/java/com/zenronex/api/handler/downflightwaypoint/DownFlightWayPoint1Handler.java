/*
 * Builds a frame that asks for the waypoint at downloadIndex, then decodes the reply into shared
 * cached state. notifyProcess reads the inherited rsp and stores the waypoint count, current
 * index, next index, property byte and a longitude in the cached WayPointParameter. It creates
 * that parameter's BeanWaypoint and Point3D if they are missing. It also advances the cached
 * WaypointProgress and hands the listener a clone of it; createProcessException supplies the
 * failure error.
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
import com.zenronex.result.ResultCodes;
import com.zenronex.util.ZenronexCoreUtils;
import com.zenronex.util.ZenronexProtocolUtils;

import org.apache.commons.lang3.ObjectUtils;

/**
 * 下载航点1
 */
public class DownFlightWayPoint1Handler extends AbstractZenronexHandler {

	// 下载的航点索引
	private int downloadIndex;
	// 跟随模式
	private boolean isFollowModeFlag;

	/**
	 * downloadIndex is cut to one byte when the frame is built, and isFollowModeFlag chooses the
	 * longitude scale.
	 */
	public DownFlightWayPoint1Handler(int downloadIndex, boolean isFollowModeFlag) {
		this.downloadIndex = downloadIndex;
		this.isFollowModeFlag = isFollowModeFlag;
	}

	@Override
	public void notifyProcess(ZenronexContext zenronexContext, IResultCodeCallback notifier) {
		byte[] body = rsp.getBody();

		// Bytes 41 to 44 are copied in reverse order before conversion, so body[44] lands at index
		// 0.
		byte[] waypointParameterLngBytesForDownload = new byte[4];
		waypointParameterLngBytesForDownload[3] = body[41];
		waypointParameterLngBytesForDownload[2] = body[42];
		waypointParameterLngBytesForDownload[1] = body[43];
		waypointParameterLngBytesForDownload[0] = body[44];
		float longitude = 0;
		// Follow mode divides the raw integer by 1000, otherwise by 10000000: raw 1234567890 gives
		// about 1234567.9 or 123.456789.
		if (isFollowModeFlag) {
			longitude = ZenronexProtocolUtils.byteArrayToInt_ZSY(waypointParameterLngBytesForDownload) / 1000f;
		} else {
			longitude = ZenronexProtocolUtils.byteArrayToInt_ZSY(waypointParameterLngBytesForDownload) / 10000000f;
		}

		// 航点总数
		byte count = body[37];
		// 当前航点索引号
		byte currentIndex = body[38];

		WaypointProgress wp = ZenronexSdkCache.getWaypointProgress();
		// count is a signed byte, so 0 or a raw byte above 127 skips the progress update, while
		// the parameter below still records that count.
		if (count > 0) {
			int progress = ZenronexCoreUtils.calculateProgress(count, currentIndex, 1);
			wp.setProgress(progress);
			wp.setCurrentIndex(currentIndex);
			wp.setWaypointUploaded(false);
		}

		
		WayPointParameter wppr = ZenronexSdkCache.getWayPointParameter();
		wppr.setNumber(count);
		wppr.setCurrentIndex(currentIndex);
		wppr.setNextIndex(body[39]);
		wppr.setProperty(body[40]);

		BeanWaypoint bw = wppr.getBeanWaypoint();
		if(bw == null){
			bw = new BeanWaypoint();
			wppr.setBeanWaypoint(bw);
		}
		Point3D point = bw.getPoint3d();
		if(point == null){
			point = new Point3D();
			bw.setPoint3d(point);
		}
		point.setLongitude(longitude);
		// The notifier must implement IDownloadWaypointProgressCallback or the cast throws
		// ClassCastException; only the progress clone is passed, and the parameter slot is null.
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
		// The template is cloned so these writes stay out of later requests. Byte 36 and the
		// session id both carry -48. Byte 38 keeps only the low 8 bits of downloadIndex, so 200
		// becomes -56.
		zenronexFrame[36] = -48;
		zenronexFrame[37] = 0;
		zenronexFrame[38] = (byte) this.downloadIndex;
		event.setSessionId(String.valueOf(-48));
		event.setBody(zenronexFrame);
		return event;
	}

	@Override
	protected ZenronexException createProcessException() {
		// The exception carries the retry count and the session id of the request being processed.
		return new ZenronexException(ResultCodes.E000006, ResultCodes.E000006_DES,
				new String[]{String.valueOf(retry), current.getSessionId()});
	}

}
