/*
 * Brings the SDK up and down through a singleton. start turns on logging, connects and registers
 * the given protocol client, begins telemetry, loads the properties-based settings and then starts
 * the ONVIF and executor services. close disconnects every registered client, releases timers and
 * suspends telemetry. restart reconnects those same clients and resumes telemetry, so it relies on
 * clients registered by an earlier start.
 */
package com.zenronex.core.init;

import android.content.Context;

import com.zenronex.api.inter.ITelemetryInfoCallback;
import com.zenronex.api.log.ZenronexAndroidLog;
import com.zenronex.client.IProtocolClient;
import com.zenronex.core.cache.ZenronexSdkCache;
import com.zenronex.core.log.ZenronexLogConfiguration;
import com.zenronex.core.onvif.OnvifServiceInit;
import com.zenronex.core.sharedpreferences.ZenronexSharedConfig;
import com.zenronex.core.sharedpreferences.SharedPreferencesHelper;
import com.zenronex.custom.JoyStickController;
import com.zenronex.excuter.ExcuterManager;
import com.zenronex.factory.ZenronexProtocolClientFactory;
import com.zenronex.timer.ZenronexTimerManager;

import java.util.Collection;

/**
 * SDK 初始化类
 */
public final class ZenronexSdkSysInit {

	private static ZenronexSdkSysInit instance = new ZenronexSdkSysInit();

	private ZenronexSdkSysInit() {
	}

	public static ZenronexSdkSysInit getInstance() {
		return instance;
	}

	/**
	 * 启动监听服务
	 */
	public void start(IProtocolClient client, Context context,
			ITelemetryInfoCallback teleCallBack) {
		// Turns on the log wrapper's write flag before anything else runs.
		ZenronexAndroidLog.WRITEABLE = true;
		ZenronexLogConfiguration.init(context);
		client.connect();
		ZenronexProtocolClientFactory.getInstance().registClient(client);
		ZenronexSdkCache.startTelemetry(teleCallBack);
		SharedPreferencesHelper.init(context, "zenronex.properties");
		// The joystick IP is read from shared config only after the preferences helper has been
		// set up with zenronex.properties on the line above.
		JoyStickController.setJoyStickIp(ZenronexSharedConfig.getJoystickIp());
		OnvifServiceInit.initOnvifService();
		ExcuterManager.getInstance().init();
	}

	/**
	 * 关闭监听服务
	 */
	public void close() {
		Collection<IProtocolClient> clients = ZenronexProtocolClientFactory.getInstance().getZenronexProtocolClients();
		if (clients != null && clients.size() != 0) {
			for (IProtocolClient client : clients) {
				client.closeConnect();
			}
		}
		ZenronexTimerManager.release();
		ZenronexSdkCache.suspendTelemetry();
	}
	
	public void restart() {
		Collection<IProtocolClient> clients = ZenronexProtocolClientFactory.getInstance().getZenronexProtocolClients();
		// With no registered clients the method returns early, so telemetry is not restarted
		// either.
		if (clients == null || clients.size() == 0) {
			return;
		}
		for (IProtocolClient client : clients) {
			client.connect();
		}
		ZenronexSdkCache.restartTelemetry();
	}
}
