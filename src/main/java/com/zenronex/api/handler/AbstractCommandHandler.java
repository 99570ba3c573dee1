/*
 * Sends a single command frame and reports whether the reply echoed it. The constructor pauses
 * telemetry polling if it is running and records that in suspendTelemetryFlag. excute then checks
 * the client, sends, waits, parses the main frame and calls notifyProcess. The early returns, the
 * normal path through notifyProcess and the exception path all resume telemetry when the flag is
 * set. Subclasses supply notifyException for failures.
 */
package com.zenronex.api.handler;

import com.zenronex.api.inter.ICommandResultCallback;
import com.zenronex.api.log.ZenronexAndroidLog;
import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.core.cache.ZenronexSdkCache;
import com.zenronex.entity.context.ZenronexContext;
import com.zenronex.entity.msg.ZenronexEvent;
import com.zenronex.exception.ZenronexException;
import com.zenronex.factory.CommandFactory;
import com.zenronex.innerconstant.ZenronexEventConstants;
import com.zenronex.openconstant.CommandResult;

public abstract class AbstractCommandHandler extends AbstractZenronexHandler{
	
	/**
	 * Command code written into byte 4 of the request and expected back in byte 4 of the reply.
	 */
	protected byte command;
	
	/**
	 * True only when this instance paused telemetry, so only this instance resumes it.
	 */
	protected boolean suspendTelemetryFlag = false;
	
	public AbstractCommandHandler(byte command){
		this.command = command;
		if(ZenronexSdkCache.isTelemetryFlag()){
			ZenronexSdkCache.suspendTelemetry();
			suspendTelemetryFlag = true;
		}
	}

	@Override
	protected ZenronexEvent buildRequestEvent() {
		ZenronexEvent event = new ZenronexEvent();
		// Cloned so that writing byte 4 does not alter the shared template used by other requests.
		byte[] bdata = ZenronexEventConstants.DEFAULT_ZENRONEX_REQ_DEFINE.clone();
		bdata[4] = command;
		event.setBody(bdata);
		// The mask drops the top bit, so command 0x85 gives the session id "command_5".
		event.setSessionId("command_" + (command & 0x7f));
		return event;
	}
	
	@Override
	protected void notifyProcess(ZenronexContext zenronexContext, IResultCodeCallback notifier) {
		if(notifier instanceof ICommandResultCallback){
			ICommandResultCallback commandResultCallback = (ICommandResultCallback)notifier;
			// The callback gets SUCCESS only when the reply's byte 4 equals the sent command, and
			// ERROR otherwise.
			String commandEvent = CommandFactory.getCommandDes(command);
			//body[4] is command flag
			if(rsp.getBody()[4] == command){
				commandResultCallback.commandResultCallback(commandEvent, CommandResult.SUCCESS.getValue());
			}else{
				commandResultCallback.commandResultCallback(commandEvent, CommandResult.ERROR.getValue());
			}
		}
		// Runs whether or not the notifier takes command results, so telemetry resumes either way.
		if(suspendTelemetryFlag){
			ZenronexSdkCache.recoverTelemetry();
		}
	}
	
	@Override
	public void excute(ZenronexContext zenronexContext , IResultCodeCallback notifier) throws ZenronexException{
		// Unlike the base excute, paramCheck is not called, and a missing or disconnected client
		// is only logged, with no callback to the notifier.
		client = getClient(zenronexContext);
         if(client==null) {
             ZenronexAndroidLog.w("AbstractCommandHandler", "IProtocolClient client is null , please regist the client first! Otherwise sdk cannot send msgs.");
             if(suspendTelemetryFlag) ZenronexSdkCache.recoverTelemetry();
             return;
        }
        if(!client.isConnect()) {
        	ZenronexAndroidLog.w("AbstractCommandHandler", "IProtocolClient client is not connect , please wait the client to reconnect! Otherwise sdk cannot send msgs.");
        	 if(suspendTelemetryFlag) ZenronexSdkCache.recoverTelemetry();
        	 return;
         }
         sendReqMsg();
         // waitRsp may resend and finally throw. The catch resumes telemetry before handing the
         // error to notifyException.
         try{
             waitRsp(zenronexContext , notifier);
        	 parseMainFrame(zenronexContext, notifier);
             notifyProcess(zenronexContext , notifier);
         }catch(ZenronexException e){
        	 if(suspendTelemetryFlag) ZenronexSdkCache.recoverTelemetry();
        	 notifyException(notifier, e);
         }
	}

	/**
	 * Receives the exception from waiting or parsing. Subclasses decide whether to report it or
	 * rethrow it.
	 */
	protected abstract void notifyException(IResultCodeCallback notifier , ZenronexException e) throws ZenronexException;
}
