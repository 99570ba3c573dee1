/*
 * Buffers outgoing events in a queue for a consumer thread and keeps each event's callback until a
 * response claims it. addZenronexEvent and getZenronexEvent share LOCK, so a consumer blocked in
 * getZenronexEvent is woken by the next add.
 */
package com.zenronex.core.msgqueue;

import com.zenronex.api.log.ZenronexAndroidLog;
import com.zenronex.callback.ICallBack;
import com.zenronex.entity.msg.ZenronexEvent;
import com.zenronex.msgqueue.IZenronexEventRepo;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ZenronexEventRepoImp implements IZenronexEventRepo {

    private static final String TAG="ZenronexEventRepoImp";
    private Queue<ZenronexEvent> waitSendMsgQueue = new ConcurrentLinkedQueue<>();
    /**
     * Keyed by the event's session id; a second event with the same session id replaces the
     * earlier callback.
     */
    private Map<String,ICallBack<ZenronexEvent>> callBackMap =new ConcurrentHashMap<>();
    private final Object LOCK = new Object();

    public void addZenronexEvent(ZenronexEvent reqEvent, ICallBack<ZenronexEvent> callBack) {
        synchronized(LOCK){
            this.waitSendMsgQueue.add(reqEvent);
            callBackMap.put(reqEvent.getSessionId(),callBack);
            ZenronexAndroidLog.d(TAG, "当前callBackMap大小为------------>"+callBackMap.size());
            ZenronexAndroidLog.d("waitSendMsgQueue size is ", "接收数据包----->"+this.waitSendMsgQueue.size());
            // Wakes one thread waiting in getZenronexEvent.
            LOCK.notify();
        }
    }

    public ZenronexEvent getZenronexEvent() {
        synchronized(LOCK){
                // Waits only when the queue is empty; an interrupt ends the wait and returns null
                // instead of an event.
                if(waitSendMsgQueue.isEmpty()){
                    try {
                        LOCK.wait();
                    } catch (InterruptedException e) {
                        System.out.println(e);
                        return null;
                    }
                }
                return waitSendMsgQueue.poll();
            }
    }

    @Override
    public ICallBack<ZenronexEvent> getCallBack(String sessionId) {
        // Removes as it returns, so each callback is handed out once and a repeated lookup gets
        // null.
        return callBackMap.remove(sessionId);
    }

    @Override
    public ICallBack<ZenronexEvent> getCommandCallBack(String commandId) {
        // Looks up the key "command_" plus the id, so it only matches an event stored with a
        // session id of that form; a null id becomes "command_null".
        return  callBackMap.remove("command_"
                + String.valueOf(commandId));
    }


}
