/*
 * Sends ONVIF SOAP requests to the camera found by OnvifServiceInit, through the HTTP client that
 * class creates, and tracks a zoom step count in one shared instance. Every method first checks
 * OnvifServiceInit.onvifInitFlag and returns null or false until discovery has succeeded. The zoom
 * methods turn the step count into a zoom fraction, fill the zoom template with the profile token
 * from shared config, and report success only on an HTTP 200 reply. setCameraIp does the same with
 * the stored network-interface values.
 */
package com.zenronex.core.onvif;

import com.zenronex.core.http.model.ZenronexHttpRsp;
import com.zenronex.core.sharedpreferences.ZenronexSharedConfig;
import com.zenronex.core.template.OnvifSoapCodeTemplates;
import com.zenronex.util.StringUtils;

public final class OnvifService {

	/**
	 * Highest step count; the count always stays between 0 and this value.
	 */
	private static final int PZT_ZOOM_COUNT = 30;
	/**
	 * Zoom added per step, so step 30 gives about 0.99999 and step 15 about 0.5.
	 */
	private static final float STEP = 0.033333F;

	/**
	 * Step count last requested; it changes before the request is sent and is kept even when the
	 * request fails.
	 */
	private int currentTimes = 0;

	private static OnvifService instance = new OnvifService();

	public static OnvifService getInstance() {
		return instance;
	}

	private OnvifService() {

	}

	public int getCurrentTimes() {
		return currentTimes;
	}

	public ZenronexHttpRsp sendHttpGetMsg(String msgUrl) {
		if (!OnvifServiceInit.onvifInitFlag) {
			return null;
		}
		return OnvifServiceInit.okHttpCilent.sendHttpGetMsg(msgUrl);
	}

	public ZenronexHttpRsp sendHttpPostMsg(String msgUrl, String msgBody) {
		if (!OnvifServiceInit.onvifInitFlag) {
			return null;
		}
		return OnvifServiceInit.okHttpCilent.sendHttpPostMsg(msgUrl,
				msgBody);
	}

	public ZenronexHttpRsp sendOnvifHttpPostMsg(String msgBody) {
		if (!OnvifServiceInit.onvifInitFlag) {
			return null;
		}
		return OnvifServiceInit.okHttpCilent.sendOnvifHttpPostMsg(msgBody);
	}

	public boolean zoomIn() {
		if(!OnvifServiceInit.onvifInitFlag){
			return false;
		}
		// Clamped at the top, so repeated calls at 30 resend the same zoom.
		currentTimes++;
		if (currentTimes > PZT_ZOOM_COUNT)
			currentTimes = PZT_ZOOM_COUNT;

		float currentZoom = currentTimes * STEP;

		String msgBody = StringUtils.replaceMarks(
				OnvifSoapCodeTemplates.ONVIF_ZOOM_TEMPLATE, new String[] {
						ZenronexSharedConfig.getOnvifCameraZoomProfiletoken(), String.valueOf(currentZoom) });
		ZenronexHttpRsp zenronexHttpRsp = OnvifServiceInit.okHttpCilent
				.sendOnvifHttpPostMsg(msgBody);
		if (zenronexHttpRsp != null && zenronexHttpRsp.getResultCode() == 200) {
			return true;
		} else {
			return false;
		}
	}

	public boolean zoomOut() {
		if(!OnvifServiceInit.onvifInitFlag){
			return false;
		}
		// Clamped at 0, so zooming out at the widest step resends zoom 0.
		currentTimes--;
		if (currentTimes < 0)
			currentTimes = 0;

		float currentZoom = currentTimes * STEP;

		String msgBody = StringUtils.replaceMarks(
				OnvifSoapCodeTemplates.ONVIF_ZOOM_TEMPLATE, new String[] {
						ZenronexSharedConfig.getOnvifCameraZoomProfiletoken(), String.valueOf(currentZoom) });
		ZenronexHttpRsp zenronexHttpRsp = OnvifServiceInit.okHttpCilent
				.sendOnvifHttpPostMsg(msgBody);
		if (zenronexHttpRsp != null && zenronexHttpRsp.getResultCode() == 200) {
			return true;
		} else {
			return false;
		}
	}

	public boolean zoom(int times) {
		if(!OnvifServiceInit.onvifInitFlag){
			return false;
		}
		// Out-of-range input is clamped: 45 becomes 30 and -3 becomes 0.
		if (times < 0)
			times = 0;

		if (times > PZT_ZOOM_COUNT)
			times = PZT_ZOOM_COUNT;

		currentTimes = times;

		float currentZoom = currentTimes * STEP;
		String msgBody = StringUtils.replaceMarks(
				OnvifSoapCodeTemplates.ONVIF_ZOOM_TEMPLATE, new String[] {
						ZenronexSharedConfig.getOnvifCameraZoomProfiletoken(), String.valueOf(currentZoom) });
		ZenronexHttpRsp zenronexHttpRsp = OnvifServiceInit.okHttpCilent
				.sendOnvifHttpPostMsg(msgBody);
		if (zenronexHttpRsp != null && zenronexHttpRsp.getResultCode() == 200) {
			return true;
		} else {
			return false;
		}
	}

	public boolean setCameraIp(String ip) {
		if(!OnvifServiceInit.onvifInitFlag){
			return false;
		}

		// Fills the template in order: interface token, enabled flag, new address, prefix length
		// and DHCP setting, all but the address as stored by OnvifServiceInit's interface query.
		String msgBody = StringUtils.replaceMarks(
				OnvifSoapCodeTemplates.ONVIF_SETIPINFO_TEMPLATE, new String[] {
						ZenronexSharedConfig.getOnvifCameraSetipinfoInterfacetoken(), ZenronexSharedConfig.getOnvifCameraSetipinfoEnabled(), ip, ZenronexSharedConfig.getOnvifCameraSetipinfoPrefixlength(),ZenronexSharedConfig.getOnvifCameraSetipinfoDhcp() });
		ZenronexHttpRsp zenronexHttpRsp = OnvifServiceInit.okHttpCilent
				.sendOnvifHttpPostMsg(msgBody);
		if (zenronexHttpRsp != null && zenronexHttpRsp.getResultCode() == 200) {
			// The stored camera address changes only after the camera answers 200.
			ZenronexSharedConfig.set30XCameraIP(ip);
			return true;
		} else {
			return false;
		}
	}


}
