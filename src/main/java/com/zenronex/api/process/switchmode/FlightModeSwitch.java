/*
 * Switches flight mode by turning an integer mode index into a command byte through getHandler,
 * then sending that command as a one-handler task.
 */
package com.zenronex.api.process.switchmode;

import com.zenronex.api.handler.command.NormalCommandHandler;
import com.zenronex.api.inter.ICommandResultCallback;
import com.zenronex.task.ZenronexTask;
import com.zenronex.util.ZenronexCoreUtils;

/**
 * @ClassName FlightModeSwitch
 */
public class FlightModeSwitch {
	
	/**
	 * Only indexes 0 to 10 send anything. For example, 3 maps to 0x58 and is sent, while 11 or -1
	 * yields null: the task built above is then dropped unsent, and this path never reaches the
	 * callback.
	 */
	public void droneModeSwitch(int callSign, ICommandResultCallback iCommandResultCallback) {
		
		ZenronexTask task = new ZenronexTask(iCommandResultCallback);
		NormalCommandHandler normalCommandHandler = getHandler(callSign);
		if (normalCommandHandler != null) {
			task.addHandler(normalCommandHandler);
			ZenronexCoreUtils.sendTask(task);			
		}
	}
	
	// Maps a flight mode index to the command that selects it; unknown modes yield null
	private NormalCommandHandler getHandler(int callSign) {
		switch (callSign) {
		case 0:
			return new NormalCommandHandler((byte) 0x50);
		case 1:
			return new NormalCommandHandler((byte) 0x48);
		case 2:
			return new NormalCommandHandler((byte) 0x49);
		case 3:
			return new NormalCommandHandler((byte) 0x58);
		case 4:
			return new NormalCommandHandler((byte) 0x59);
		case 5:
			return new NormalCommandHandler((byte) 0x5A);
		case 6:
			return new NormalCommandHandler((byte) 0x57);
		case 7:
			return new NormalCommandHandler((byte) 0x5B);
		case 8:
			return new NormalCommandHandler((byte) 0x47);
		case 9:
			return new NormalCommandHandler((byte) 0x46);
		case 10:
			return new NormalCommandHandler((byte) 0x42);
		}
		return null;
	}

}
