/*
 * Builds and sends a task that reads one waypoint back from the vehicle, reporting progress
 * through the caller's callback. When the waypoint index is 0, a command picked by mission type is
 * queued first. Five download handlers for that index then follow in fixed order, and
 * ZenronexCoreUtils.sendTask dispatches the whole task.
 */
package com.zenronex.api.process.waypoint;

import com.zenronex.api.handler.command.NormalCommandHandler;
import com.zenronex.api.handler.downflightwaypoint.DownFlightWayPoint1Handler;
import com.zenronex.api.handler.downflightwaypoint.DownFlightWayPoint2Handler;
import com.zenronex.api.handler.downflightwaypoint.DownFlightWayPoint3Handler;
import com.zenronex.api.handler.downflightwaypoint.DownFlightWayPoint4Handler;
import com.zenronex.api.handler.downflightwaypoint.DownFlightWayPoint5Handler;
import com.zenronex.api.inter.IDownloadWaypointProgressCallback;
import com.zenronex.task.ZenronexTask;
import com.zenronex.util.ZenronexCoreUtils;

public class DownloadWaypoints {
	public void downloadWaypoint(int wpNum, int missionType, IDownloadWaypointProgressCallback resultCodeCallback, boolean isFollowModeFlag) {
		ZenronexTask task = new ZenronexTask(resultCodeCallback);
		// The mission-type command is queued only for index 0; any other index starts straight
		// with the five download handlers.
		if (wpNum == 0) {
			NormalCommandHandler handler = getHandler(missionType);
			if (handler != null) {
				task.addHandler(handler);
			}
		}
		// Handlers 1 and 2 also take the follow-mode flag, while handlers 3 to 5 take only the
		// index.
		DownFlightWayPoint1Handler handler01 = new DownFlightWayPoint1Handler(wpNum, isFollowModeFlag);
		DownFlightWayPoint2Handler handler02 = new DownFlightWayPoint2Handler(wpNum, isFollowModeFlag);
		DownFlightWayPoint3Handler handler03 = new DownFlightWayPoint3Handler(wpNum);
		DownFlightWayPoint4Handler handler04 = new DownFlightWayPoint4Handler(wpNum);
		DownFlightWayPoint5Handler handler05 = new DownFlightWayPoint5Handler(wpNum);
		task.addHandler(handler01);
		task.addHandler(handler02);
		task.addHandler(handler03);
		task.addHandler(handler04);
		task.addHandler(handler05);
		ZenronexCoreUtils.sendTask(task);
	}

	/**
	 * Mission types 3, 4, 5, 6, 8, 9 and 10 map to a command code; any other type, such as 0, 7 or
	 * 11, gives null, and the caller then queues nothing. UploadWaypoints.getHandler holds the
	 * same table, so both must change together.
	 */
	private NormalCommandHandler getHandler(int missionType) {
		NormalCommandHandler handler = null;
		switch (missionType) {
		case 3:
			handler = new NormalCommandHandler((byte) 98);
			break;
		case 4:
			handler = new NormalCommandHandler((byte) 99);
			break;
		case 5:
			handler = new NormalCommandHandler((byte) 100);
			break;
		case 6:
			handler = new NormalCommandHandler((byte) 97);
			break;
		case 8:
			handler = new NormalCommandHandler((byte) 76);
			break;
		case 9:
			handler = new NormalCommandHandler((byte) 75);
			break;
		case 10:
			handler = new NormalCommandHandler((byte) 74);
			break;
		default:
			break;
		}
		return handler;
	}

}
