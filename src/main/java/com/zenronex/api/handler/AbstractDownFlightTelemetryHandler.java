/*
 * Runs either a one-off request through the base handler flow or a self-repeating telemetry poll,
 * chosen by the constructor flag. In telemetry mode, excuteTelemetry sends a request tagged with a
 * sub-frame id chosen by the subclass. It waits once without resending, parses the main frame,
 * lets handleProcess read the reply, and then asks getNextZenronexTask for the next task and
 * schedules it. The failure path does the same scheduling through notifyException, so the poll
 * chain continues after timeouts or a missing client. Scheduling sends the task at once while
 * ZenronexSdkCache reports telemetry active, and otherwise stores it with setTask.
 */
package com.zenronex.api.handler;

import com.zenronex.api.log.ZenronexAndroidLog;
import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.config.Configuration;
import com.zenronex.core.cache.ZenronexSdkCache;
import com.zenronex.entity.context.ZenronexContext;
import com.zenronex.entity.msg.ZenronexEvent;
import com.zenronex.exception.ZenronexException;
import com.zenronex.innerconstant.ZenronexEventConstants;
import com.zenronex.result.ResultCodes;
import com.zenronex.task.ZenronexTask;
import com.zenronex.util.ZenronexCoreUtils;

public abstract class AbstractDownFlightTelemetryHandler extends AbstractZenronexHandler{
	
	/**
	 * Chooses the excute path and is fixed at construction.
	 */
	private boolean telemetryFlag = false;
	
	/**
	 * One E000005 instance, reused for each missing or disconnected client.
	 */
	private ZenronexException clientEx = new ZenronexException(ResultCodes.E000005, ResultCodes.E000005_DES, new String[]{});
	
	public AbstractDownFlightTelemetryHandler(boolean telemetryFlag)
	{
		this.telemetryFlag = telemetryFlag;
	}
	
	@Override
	public void excute(ZenronexContext zenronexContext, IResultCodeCallback notifier)
			throws ZenronexException {
		if(telemetryFlag){
			excuteTelemetry(zenronexContext, notifier);
		}else super.excute(zenronexContext, notifier);
		
	}

	@Override
	protected void notifyProcess(ZenronexContext zenronexContext , IResultCodeCallback notifier) {
		// Also reached from the base excute when telemetryFlag is false, so handleProcess serves
		// both modes.
		handleProcess(zenronexContext , notifier);
	}
	
	@Override
	protected ZenronexEvent buildRequestEvent(){
		ZenronexEvent event = new ZenronexEvent();
		// Cloned so the shared template keeps byte 36 unchanged.
		byte[] bdata = ZenronexEventConstants.DEFAULT_ZENRONEX_REQ_DEFINE.clone();
		byte id = getTelemetrySubFrameId();
		bdata[36] = id;
		// The sub-frame id becomes the session id as a decimal string, so id 3 gives "3".
		event.setSessionId(String.valueOf(id));
		event.setBody(bdata);
		return event;
	}
	
	
	
	protected void excuteTelemetry(ZenronexContext zenronexContext , IResultCodeCallback notifier) throws ZenronexException{
		client = getClient(zenronexContext);
	    if(client==null) {
	        ZenronexAndroidLog.w("AbstractDownFlightTelemetryHandler", "IProtocolClient client is null , please regist the client first! Otherwise sdk cannot send msgs.");
	        // Passing through notifyException means the next task is still scheduled after a
	        // client failure.
	        notifyException(notifier, clientEx);
	        return;
	    }
	     if(!client.isConnect()) {
	    	 ZenronexAndroidLog.w("AbstractDownFlightTelemetryHandler", "IProtocolClient client is not connect , please wait the client to reconnect! Otherwise sdk cannot send msgs.");
	    	 notifyException(notifier, clientEx);
	         return;
	      }
		 sendReqMsg();
		 try{
			 // No resend here: a missed reply fails this round, and the next scheduled task takes
			 // over.
			 telemetryWaitRsp(zenronexContext);
			 parseMainFrame(zenronexContext, notifier);
			 notifyProcess(zenronexContext , notifier);
			 //get next flow and send the next task
			 sendNextTelemetryTaskFlow(getNextZenronexTask(notifier));
		 }catch(ZenronexException e){
			 notifyException(notifier, e);
		 }
	}
	protected void telemetryWaitRsp(ZenronexContext context) throws ZenronexException{
		try{
			synchronized(LOCK){
				if(rsp == null){
					// The default timeout is 1000 ms, twice the normal handler wait.
					LOCK.wait(Configuration.getPropertyAsLong("zenronex.handler.telemetry.wait", 1000));
				}
				// Unlike waitRsp, a reply still absent after the wait is thrown as E000002 rather
				// than resent.
				if(rsp == null)
					throw new ZenronexException(ResultCodes.E000002, ResultCodes.E000002_DES, new String[]{});
			}
		}catch(InterruptedException e){
			throw new ZenronexException(ResultCodes.E000002, ResultCodes.E000002_DES , e , new String[]{});
		}
	}
	
	/**
	 * Ignores e and only schedules the next task. Subclasses override it to report the error.
	 */
	protected void notifyException(IResultCodeCallback notifier , ZenronexException e) throws ZenronexException{
	     //get next flow and send the next task
		sendNextTelemetryTaskFlow(getNextZenronexTask(notifier));
	}
	
	private void sendNextTelemetryTaskFlow(ZenronexTask task){
		if(ZenronexSdkCache.isTelemetryFlag()){
			ZenronexCoreUtils.sendTask(task);
		}else{
			ZenronexSdkCache.setTask(task);
		}
	}
	
	//get telemetry subframeId
	protected abstract byte getTelemetrySubFrameId();
	
	protected abstract void handleProcess(ZenronexContext zenronexContext , IResultCodeCallback notifier);
	
	/**
	 * Its result is passed straight to sendNextTelemetryTaskFlow, on both success and failure.
	 */
	protected abstract ZenronexTask getNextZenronexTask(IResultCodeCallback notifier);
}
