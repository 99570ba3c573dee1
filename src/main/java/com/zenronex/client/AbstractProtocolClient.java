package com.zenronex.client;

import android.os.Bundle;

import com.zenronex.callback.ICallBack;
import com.zenronex.entity.msg.ZenronexEvent;
import com.zenronex.innerconstant.ClientStatus;
import com.zenronex.msgqueue.IZenronexEventRepo;

import org.apache.log4j.Logger;

public abstract class AbstractProtocolClient implements IProtocolClient {

	protected static final Logger LOGGER = Logger.getLogger(AbstractProtocolClient.class);

	protected IZenronexEventRepo zenronexEventRepo;

	protected Thread sendMsgThread;

	/**
	 * Volatile so that isConnect on other threads sees the latest status. It starts as DISCONNECT
	 * until notifyListener reports otherwise.
	 */
	private volatile ClientStatus status = ClientStatus.DISCONNECT;

	public AbstractProtocolClient(IZenronexEventRepo zenronexEventRepo) {
		this.zenronexEventRepo = zenronexEventRepo;
	}

	public IZenronexEventRepo getZenronexEventRepo() {
		return zenronexEventRepo;
	}

	@Override
	public boolean isConnect() {
		return status == ClientStatus.CONNECTED;
	}

	@Override
	public void asynSendMsg(ZenronexEvent msg, ICallBack<ZenronexEvent> callBack) {
		// Hands the event and its callback to the repo and returns without waiting.
		zenronexEventRepo.addZenronexEvent(msg, callBack);
	}

	/**
	 * Records the new status, which isConnect reads.
	 */
	protected void notifyListener(ClientStatus clientStatus, Bundle bundle) {
		this.status = clientStatus;
	}
}
