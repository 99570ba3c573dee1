/*
 * Sends one-shot home-point commands. Each method wraps NormalCommandHandler instances, each
 * identified only by a command byte, in a single task that reports to the caller's callback.
 */
package com.zenronex.api.process.sethomepoint;

import com.zenronex.api.handler.command.NormalCommandHandler;
import com.zenronex.api.inter.ICommandResultCallback;
import com.zenronex.task.ZenronexTask;
import com.zenronex.util.ZenronexCoreUtils;

/**
 * @ClassName SetHomePoint
 */
public class SetHomePoint {
	
	//设置home点为起飞点
	public void setHomePoint_Takeoff(ICommandResultCallback iCommandResultCallback) {
		NormalCommandHandler normalCommandHandler = new NormalCommandHandler((byte) 0x39);
		ZenronexTask task = new ZenronexTask(iCommandResultCallback);
		task.addHandler(normalCommandHandler);
		ZenronexCoreUtils.sendTask(task);
	}
	
	//设置home点为当前模块位置
	public void setHomePoint_Module(ICommandResultCallback iCommandResultCallback) {
		// Differs from setHomePoint_Takeoff only in the command byte it sends.
		NormalCommandHandler normalCommandHandler = new NormalCommandHandler((byte) 0x3B);
		ZenronexTask task = new ZenronexTask(iCommandResultCallback);
		task.addHandler(normalCommandHandler);
		ZenronexCoreUtils.sendTask(task);
	}
	
	//设置home点为当前uav位置
	public void setHomePoint_UavPosition(ICommandResultCallback iCommandResultCallback) {
		// Two command bytes go into one task, with 0x29 added before 0x3A, so the pair is sent
		// under a single callback rather than as two separate requests.
		NormalCommandHandler normalCommandHandler01 = new NormalCommandHandler((byte) 0x29);
		NormalCommandHandler normalCommandHandler02 = new NormalCommandHandler((byte) 0x3A);
		ZenronexTask task = new ZenronexTask(iCommandResultCallback);
		task.addHandler(normalCommandHandler01);
		task.addHandler(normalCommandHandler02);
		ZenronexCoreUtils.sendTask(task);
	}

}
