package com.zenronex.msgqueue;

import com.zenronex.callback.ICallBack;
import com.zenronex.entity.msg.ZenronexEvent;

public interface IZenronexEventRepo {

	/**
	 * The callback is stored with the event so an answer can be matched back to it.
	 */
	void addZenronexEvent(ZenronexEvent reqEvent, ICallBack<ZenronexEvent> callBack);

	ZenronexEvent getZenronexEvent();

	ICallBack<ZenronexEvent> getCallBack(String sessionId);

	ICallBack<ZenronexEvent> getCommandCallBack(String commandId);
}
