package com.zenronex.senderthread;

import com.zenronex.client.AbstractProtocolClient;
import com.zenronex.entity.msg.ZenronexEvent;

/**
 * 从客户端的消息仓库取出事件并发送
 */
public class ZenronexMsgSendThread extends Thread {

	private final AbstractProtocolClient client;

	public ZenronexMsgSendThread(AbstractProtocolClient client) {
		this.client = client;
		// Daemon thread, so it never keeps the JVM alive on its own.
		setDaemon(true);
	}

	@Override
	public void run() {
		// The loop exits only when this thread is interrupted; a null event is skipped without
		// sending.
		while (!isInterrupted()) {
			ZenronexEvent event = client.getZenronexEventRepo().getZenronexEvent();
			if (event != null) {
				client.sendMsg(event);
			}
		}
	}
}
