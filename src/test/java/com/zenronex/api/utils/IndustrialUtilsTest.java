package com.zenronex.api.utils;

import static org.junit.Assert.assertEquals;

import com.zenronex.entity.data.Line;
import com.zenronex.entity.data.Point2D;
import com.zenronex.entity.model.BeanWaypoint;
import com.zenronex.entity.model.Point3D;
import com.zenronex.entity.model.WayPointParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class IndustrialUtilsTest {

	/**
	 * Corners are given as longitude, latitude pairs, all at height 20.
	 */
	private static List<BeanWaypoint> square() {
		double[][] corners = { { 0, 0 }, { 0, 1 }, { 1, 1 }, { 1, 0 } };
		List<BeanWaypoint> points = new ArrayList<BeanWaypoint>();
		for (double[] corner : corners) {
			Point3D point = new Point3D();
			point.setLongitude(corner[0]);
			point.setLatitude(corner[1]);
			point.setHeight(20);
			BeanWaypoint bean = new BeanWaypoint();
			bean.setPoint3d(point);
			points.add(bean);
		}
		return points;
	}

	/**
	 * Runs from (0,0) to (0,1), straight along Y.
	 */
	private static Line northLine() {
		Point2D start = new Point2D();
		Point2D end = new Point2D();
		end.setY(1);
		Line line = new Line();
		line.setStart(start);
		line.setEnd(end);
		return line;
	}

	@Test
	public void missionTypeZeroAddsTheTakeoffWaypointAndLoopsBackToTheFirst() {
		List<BeanWaypoint> points = square();
		// Mission type 0 with true puts a takeoff waypoint first, so four corners become five
		// entries.
		List<WayPointParameter> route = IndustrialUtils.orderWayPointParameters(points, 0, northLine(), (short) 6, true);
		assertEquals(5, route.size());
		WayPointParameter takeoff = route.get(0);
		// The takeoff point has height 5.0, the velocity argument 6 and duration 5, and counts all
		// five waypoints.
		assertEquals(Arrays.asList((byte) 0, (byte) 1, (byte) 5, 5.0, (short) 6, (short) 5),
				Arrays.asList(takeoff.getCurrentIndex(), takeoff.getNextIndex(), takeoff.getNumber(),
						takeoff.getBeanWaypoint().getPoint3d().getHeight(), takeoff.getBeanWaypoint().getVelocity(), takeoff.getDuration()));
		// The input list must not be changed by building the route.
		assertEquals(20.0, points.get(0).getPoint3d().getHeight(), 0);
		for (int i = 1; i <= 4; i++) {
			// The last corner's next index loops back to 1 and its mode is 8. The others use mode
			// 4, and all headings are 0.
			assertEquals(Arrays.asList((byte) i, (byte) (i == 4 ? 1 : i + 1), (byte) (i == 4 ? 8 : 4), (short) 0),
					Arrays.asList(route.get(i).getCurrentIndex(), route.get(i).getNextIndex(), route.get(i).getMode(), route.get(i).getHeading()));
		}
	}

	@Test
	public void otherMissionTypesHeadEachWaypointAlongOrAgainstTheHeadingLine() {
		List<WayPointParameter> route = IndustrialUtils.orderWayPointParameters(square(), 1, northLine(), (short) 6, false);
		// legs: 1->2 north, 2->3 east (across), 3->4 south, 4->1 west (across)
		List<Short> headings = new ArrayList<Short>();
		for (WayPointParameter wp : route.subList(1, 5)) {
			headings.add(wp.getHeading());
		}
		// The values match the leg arriving at each waypoint: only the south leg into waypoint 4
		// gives 180.
		assertEquals(Arrays.asList((short) 0, (short) 0, (short) 0, (short) 180), headings);
		// With mission type 1 and false, the last waypoint keeps mode 4.
		assertEquals(4, route.get(4).getMode());
	}
}
