/*
 * Builds and sends tasks that write waypoints to the vehicle, one waypoint per call.
 * uploadWaypoint queues a command picked by mission type when the current index is 0, then five
 * send handlers that all share one WayPointParameter. uploadWaypoint_Track does the same for
 * track-follow waypoints, with one fixed command and two handlers. Each task carries the caller's
 * callback and goes to ZenronexCoreUtils.sendTask.
 */
package com.zenronex.api.process.waypoint;

import com.zenronex.api.handler.command.NormalCommandHandler;
import com.zenronex.api.handler.upflighttrackfollowwaypoint.UpFlightTrackFollowWayPoint1Handler;
import com.zenronex.api.handler.upflighttrackfollowwaypoint.UpFlightTrackFollowWayPoint2Handler;
import com.zenronex.api.handler.upflightwaypoint.SendFlightWayPoint1Handler;
import com.zenronex.api.handler.upflightwaypoint.SendFlightWayPoint2Handler;
import com.zenronex.api.handler.upflightwaypoint.SendFlightWayPoint3Handler;
import com.zenronex.api.handler.upflightwaypoint.SendFlightWayPoint4Handler;
import com.zenronex.api.handler.upflightwaypoint.SendFlightWayPoint5Handler;
import com.zenronex.api.inter.ITrackWaypointProgressCallback;
import com.zenronex.api.inter.IUploadWaypointProgressCallback;
import com.zenronex.entity.model.TrackFollowWaypointParameter;
import com.zenronex.entity.model.WayPointParameter;
import com.zenronex.task.ZenronexTask;
import com.zenronex.util.ZenronexCoreUtils;

public class UploadWaypoints {

	/**
	 * wpParameter is dereferenced at once, so a null value throws NullPointerException before
	 * anything is queued or sent.
	 */
	public static void uploadWaypoint(WayPointParameter wpParameter, boolean isFollowModeFlag, int missiontype, IUploadWaypointProgressCallback resultCodeCallback) {
		ZenronexTask task = new ZenronexTask(resultCodeCallback);
		if (wpParameter.getCurrentIndex() == 0) {
			NormalCommandHandler handler = getHandler(missiontype);
			if (handler != null) {
				task.addHandler(handler);
			}
		}
		// All five handlers get the same wpParameter object, and handlers 1 and 2 also get the
		// follow-mode flag.
		SendFlightWayPoint1Handler handler01 = new SendFlightWayPoint1Handler(wpParameter, isFollowModeFlag);
		SendFlightWayPoint2Handler handler02 = new SendFlightWayPoint2Handler(wpParameter, isFollowModeFlag);
		SendFlightWayPoint3Handler handler03 = new SendFlightWayPoint3Handler(wpParameter);
		SendFlightWayPoint4Handler handler04 = new SendFlightWayPoint4Handler(wpParameter);
		SendFlightWayPoint5Handler handler05 = new SendFlightWayPoint5Handler(wpParameter);
		task.addHandler(handler01);
		task.addHandler(handler02);
		task.addHandler(handler03);
		task.addHandler(handler04);
		task.addHandler(handler05);

		ZenronexCoreUtils.sendTask(task);
	}

	/**
	 * At index 0 this always queues one fixed command instead of using the mission-type table, and
	 * it adds only two upload handlers.
	 */
	public static void uploadWaypoint_Track(TrackFollowWaypointParameter trackFollowWaypointParameter, ITrackWaypointProgressCallback resultCodeCallback) {
		ZenronexTask task = new ZenronexTask(resultCodeCallback);
		if (trackFollowWaypointParameter.getCurrentIndex() == 0) {
			NormalCommandHandler handler = new NormalCommandHandler((byte) 101);
			task.addHandler(handler);
		}
		UpFlightTrackFollowWayPoint1Handler handler01 = new UpFlightTrackFollowWayPoint1Handler(trackFollowWaypointParameter);
		UpFlightTrackFollowWayPoint2Handler handler02 = new UpFlightTrackFollowWayPoint2Handler(trackFollowWaypointParameter);
		task.addHandler(handler01);
		task.addHandler(handler02);
		ZenronexCoreUtils.sendTask(task);
	}

	/**
	 * Same mapping as DownloadWaypoints.getHandler: types 3 to 6 and 8 to 10 give a command, and
	 * any other value returns null, which uploadWaypoint skips.
	 */
	private static NormalCommandHandler getHandler(int missionType) {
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
