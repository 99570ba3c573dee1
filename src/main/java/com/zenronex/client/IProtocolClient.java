package com.zenronex.client;

import com.zenronex.callback.ICallBack;
import com.zenronex.entity.msg.ZenronexEvent;

/**
 * Contract shared by protocol clients. connect and closeConnect report their result as an int.
 */
public interface IProtocolClient {

	int connect();

	int closeConnect();

	boolean isConnect();

	void sendMsg(ZenronexEvent msg);

	void asynSendMsg(ZenronexEvent msg, ICallBack<ZenronexEvent> callBack);

	String getProtocolClientName();
}
