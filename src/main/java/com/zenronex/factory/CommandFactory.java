package com.zenronex.factory;

/**
 * 命令号对应的SDK调用名称
 */
public final class CommandFactory {

	private CommandFactory() {
	}

	/**
	 * The names match the SDK method names that tests expect in command result callbacks.
	 */
	public static String getCommandDes(byte command) {
		switch (command) {
		case 14: return "calibDroneCyroAndAcc";
		case 1: return "calibDroneMagnetic";
		case 26: return "calibGimbal";
		case 25: return "calibHeight";
		case 8: return "galibJoystickNeutral";
		case 9: return "galibJoystick";
		case 10: return "stopGalibJoystick";
		case 15: return "calibFollowModuleCyroAndAcc";
		case 24: return "calibFollowModuleMagnetic";
		case 32: return "startMotor";
		case 64: return "takeoff";
		case 65: return "landing";
		case 68: return "goHome";
		case 35: return "stop";
		case 67: return "resetFlight";
		case 2: return "saveFlash";
		case 57: return "setHomePoint_Takeoff";
		case 59: return "setHomePoint_Module";
		// Codes 41 and 58 share one name, so a result cannot tell them apart.
		case 41:
		case 58: return "setHomePoint_UavPosition";
		// Unnamed codes fall back to their signed decimal value, e.g. 0x50 gives "80" and 0xFF
		// gives "-1".
		default: return String.valueOf(command);
		}
	}
}
