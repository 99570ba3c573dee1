package com.zenronex.api.process.waypoint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenronex.Recorder;
import com.zenronex.SdkTestSupport;
import com.zenronex.api.handler.downflightwaypoint.DownFlightWayPoint6Handler;
import com.zenronex.api.handler.downflightwaypoint.DownFlightWayPoint7Handler;
import com.zenronex.api.handler.downflightwaypoint.DownFlightWayPoint8Handler;
import com.zenronex.api.handler.downflightwaypoint.DownFlightWayPoint9Handler;
import com.zenronex.api.inter.ICommandResultCallback;
import com.zenronex.api.inter.IDownloadWaypointProgressCallback;
import com.zenronex.api.inter.ITrackWaypointProgressCallback;
import com.zenronex.api.inter.IUploadWaypointProgressCallback;
import com.zenronex.entity.model.BeanWaypoint;
import com.zenronex.entity.model.Point3D;
import com.zenronex.entity.model.TrackFollowWaypointParameter;
import com.zenronex.entity.model.WayPointParameter;
import com.zenronex.entity.model.WaypointProgress;
import com.zenronex.entity.model.WaypointTask;
import com.zenronex.result.ResultCodes;
import com.zenronex.task.ZenronexTask;
import com.zenronex.util.ZenronexCoreUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class WaypointTest extends SdkTestSupport {

	/**
	 * Fixed field values let the tests below predict every byte of the five frames. The waypoint
	 * count is always 2 and the next index is index + 1.
	 */
	public static WayPointParameter waypoint(int index, double longitude, double latitude, double height) {
		Point3D point = new Point3D();
		point.setLongitude(longitude);
		point.setLatitude(latitude);
		point.setHeight(height);
		BeanWaypoint bean = new BeanWaypoint();
		bean.setPoint3d(point);
		bean.setVelocity((short) 5);
		WayPointParameter wp = new WayPointParameter();
		wp.setBeanWaypoint(bean);
		wp.setNumber((byte) 2);
		wp.setCurrentIndex((byte) index);
		wp.setNextIndex((byte) (index + 1));
		wp.setHeading((short) 90);
		wp.setDistance((short) 7);
		wp.setvCircle((short) 3);
		wp.setClimbRate((short) 60);
		wp.setRadius((short) 4);
		wp.setDuration((short) 6);
		wp.setMode((byte) 8);
		return wp;
	}

	@Test
	public void uploadSendsTheMissionCommandThenFiveFramesAWaypointWithProgress() {
		Recorder recorder = new Recorder();
		IUploadWaypointProgressCallback callback = recorder.as(IUploadWaypointProgressCallback.class, ICommandResultCallback.class);
		// Two waypoints of five frames each make ten frames, so each frame adds 100 / 10 = 10
		// percent.
		UploadWaypoints.uploadWaypoint(waypoint(0, 113.1, 22.1, 30.0), false, 3, callback);
		UploadWaypoints.uploadWaypoint(waypoint(1, 113.2, 22.2, 40.5), false, 3, callback);
		List<Object[]> calls = recorder.await("uploadWaypointProgressCallback", 10);
		List<Integer> progress = new ArrayList<Integer>();
		for (Object[] call : calls) {
			progress.add(((WaypointProgress) call[0]).getProgress());
		}
		assertEquals(Arrays.asList(10, 20, 30, 40, 50, 60, 70, 80, 90, 100), progress);
		assertTrue(((WaypointProgress) calls.get(9)[0]).isWaypointUploaded());
		assertEquals((short) 3, ((WayPointParameter) calls.get(9)[1]).getvCircle());
		// These are the frames of the last waypoint sent, index 1. Longitude 113.2 is stored as
		// 1132000000 (×1e7).
		assertArrayEquals(payload().put((byte) 2).put((byte) 1).put((byte) 2).put((byte) 0).putInt(1132000000).array(), stored(80));
		// Velocity 5 is stored as 50 (×10), and latitude 22.2 as 222000000.
		assertArrayEquals(payload().put((byte) 2).put((byte) 1).putShort((short) 50).putInt(222000000).array(), stored(81));
		// Height 40.5 is stored as 40500 (×1000).
		assertArrayEquals(payload().put((byte) 2).put((byte) 1).putInt(40500).putShort((short) 90).array(), stored(82));
		// The 30 is vCircle 3 stored ×10, placed between distance 7 and climb rate 60.
		assertArrayEquals(payload().put((byte) 2).put((byte) 1).putShort((short) 7).putShort((short) 30).putShort((short) 60).array(), stored(83));
		assertArrayEquals(payload().put((byte) 2).put((byte) 1).putShort((short) 4).putShort((short) 6).put((byte) 8).array(), stored(84));
		// The mission command's result must come before any progress callback.
		assertEquals("commandResultCallback", recorder.order().get(0));
		assertEquals("98", recorder.await("commandResultCallback")[0]);
	}

	@Test
	public void downloadParsesTheFiveFramesAndTheTaskFrames() {
		store(80, payload().put((byte) 2).put((byte) 1).put((byte) 2).put((byte) 0).putInt(1132000000));
		store(81, payload().put((byte) 2).put((byte) 1).putShort((short) 50).putInt(222000000));
		store(82, payload().put((byte) 2).put((byte) 1).putInt(40500).putShort((short) 90));
		store(83, payload().put((byte) 2).put((byte) 1).putShort((short) 7).putShort((short) 30).putShort((short) 60));
		store(84, payload().put((byte) 2).put((byte) 1).putShort((short) 4).putShort((short) 6).put((byte) 8));
		Recorder recorder = new Recorder();
		// The five frames yield five progress calls. The last one, at 100, carries the parsed
		// waypoint.
		new DownloadWaypoints().downloadWaypoint(1, 3, recorder.as(IDownloadWaypointProgressCallback.class), false);
		List<Object[]> calls = recorder.await("downloadWaypointProgressCallback", 5);
		assertEquals(100, ((WaypointProgress) calls.get(4)[0]).getProgress());
		WayPointParameter wp = (WayPointParameter) calls.get(4)[1];
		// Coordinates are rounded to five places, because dividing by 1e7 leaves binary fraction
		// error in the double.
		assertEquals(Arrays.asList(113.2, 22.2, 40.5, (short) 5, (short) 90, (short) 7, (short) 3, (short) 60, (short) 4, (short) 6, (byte) 8),
				Arrays.asList(Math.round(wp.getBeanWaypoint().getPoint3d().getLongitude() * 1e5) / 1e5,
						Math.round(wp.getBeanWaypoint().getPoint3d().getLatitude() * 1e5) / 1e5,
						wp.getBeanWaypoint().getPoint3d().getHeight(), wp.getBeanWaypoint().getVelocity(), wp.getHeading(),
						wp.getDistance(), wp.getvCircle(), wp.getClimbRate(), wp.getRadius(), wp.getDuration(), wp.getMode()));

		// Task frames 85–88 use distinct values 1 to 22 after the two header bytes, so a misplaced
		// byte shows up in the arrays below.
		store(85, payload().put((byte) 2).put((byte) 1).put((byte) 3).put((byte) 4).putInt(0x04030201));
		store(86, payload().put((byte) 2).put((byte) 1).putInt(0x08070605).putShort((short) 0x0A09));
		store(87, payload().put((byte) 2).put((byte) 1).putShort((short) 0x0C0B).putInt(0x100F0E0D));
		store(88, payload().put((byte) 2).put((byte) 1).putInt(0x14131211).putShort((short) 0x1615));
		Recorder tasks = new Recorder();
		ZenronexTask task = new ZenronexTask(tasks.as(IDownloadWaypointProgressCallback.class));
		// Handlers 6–9 are run as one task directly, and each parses one task frame.
		task.addHandler(new DownFlightWayPoint6Handler(1));
		task.addHandler(new DownFlightWayPoint7Handler(1));
		task.addHandler(new DownFlightWayPoint8Handler(1));
		task.addHandler(new DownFlightWayPoint9Handler(1));
		ZenronexCoreUtils.sendTask(task);
		// Only the fourth callback holds the complete task.
		WaypointTask settings = ((WayPointParameter) tasks.await("downloadWaypointTaskCallback", 4).get(3)[0]).getTask();
		assertEquals(Arrays.asList((byte) 3, (byte) 4), Arrays.asList(settings.getProperty(), settings.getOpportunity()));
		assertArrayEquals(new byte[] { 1, 2, 3, 4 }, settings.getExecTime());
		assertArrayEquals(new byte[] { 5, 6, 7, 8 }, settings.getPwmOut());
		assertArrayEquals(new byte[] { 9, 10, 11, 12 }, settings.getPwmIdle());
		assertArrayEquals(new byte[] { 13, 14, 15, 16 }, settings.getDuration());
		assertArrayEquals(new byte[] { 17, 18, 19, 20 }, settings.getInterval());
		assertArrayEquals(new byte[] { 21, 22 }, settings.getTaskdeviceCmd());
	}

	@Test
	public void trackUploadSendsStartThenBothFramesAndAnEmptyTrackGetsE000004() {
		Point3D point = new Point3D();
		point.setLongitude(113.3);
		point.setLatitude(22.3);
		point.setHeight(12.5);
		TrackFollowWaypointParameter track = new TrackFollowWaypointParameter();
		track.setNumber((byte) 4);
		track.setCurrentIndex((byte) 0);
		track.setNextIndex((byte) 1);
		track.setPoint(point);
		Recorder recorder = new Recorder();
		// The track upload sends frames 90 and 91. Four waypoints of two frames each make eight
		// frames, so progress is 100 / 8 = 12.5, truncated to 12, then 25.
		UploadWaypoints.uploadWaypoint_Track(track, recorder.as(ITrackWaypointProgressCallback.class));
		List<Object[]> calls = recorder.await("trackWaypointProgressCallback", 2);
		assertEquals(Arrays.asList(12, 25), Arrays.asList(((WaypointProgress) calls.get(0)[0]).getProgress(),
				((WaypointProgress) calls.get(1)[0]).getProgress()));
		assertEquals(12.5, ((TrackFollowWaypointParameter) calls.get(1)[1]).getPoint().getHeight(), 1e-9);
		assertArrayEquals(payload().put((byte) 4).put((byte) 0).put((byte) 1).put((byte) 0).putInt(1133000000).array(), stored(90));
		// Height 12.5 is stored as 125 (×10), after the two header bytes.
		assertArrayEquals(payload().put((byte) 4).put((byte) 0).putShort((short) 125).putInt(223000000).array(), stored(91));

		// A track count of 0 is refused with E000004.
		track.setNumber((byte) 0);
		Recorder empty = new Recorder();
		UploadWaypoints.uploadWaypoint_Track(track, empty.as(ITrackWaypointProgressCallback.class));
		assertEquals(ResultCodes.E000004, empty.await("resultCodeCallback")[0]);
	}
}
