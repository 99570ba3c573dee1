/*
 * Turns a list of BeanWaypoints into the WayPointParameter list used for upload. Each point is
 * projected to 2D with longitude as x and latitude as y, and headings are computed against a
 * heading line through AngleUtils unless the mission type is 0. A takeoff entry is placed at index
 * 0, the input waypoints at indices 1 to n, and the last one points back to index 1. Takeoff
 * height comes from the cached UAV parameters when set and is 5 otherwise.
 */
package com.zenronex.api.utils;

import com.zenronex.core.cache.ZenronexSdkCache;
import com.zenronex.entity.data.Line;
import com.zenronex.entity.data.Point2D;
import com.zenronex.entity.model.BeanWaypoint;
import com.zenronex.entity.model.UAVParam3;
import com.zenronex.entity.model.UavParam;
import com.zenronex.entity.model.WayPointParameter;
import com.zenronex.util.traceplan.AngleUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ObjectUtils;

public class IndustrialUtils {
	/**
	 * beanWaypointList must not be empty, because the takeoff entry is cloned from element 0. With
	 * mission type 0, no headings are computed and every entry keeps heading 0.
	 */
	public static List<WayPointParameter> orderWayPointParameters(List<BeanWaypoint> beanWaypointList, final int missionType, Line headingLine, short velocity, boolean lineFlag) {
		List<Point2D> pointsList = new ArrayList<Point2D>();
		for (int i = 0; i < beanWaypointList.size(); i++) {
			Point2D point = new Point2D();
			point.setX(beanWaypointList.get(i).getPoint3d().getLongitude());
			point.setY(beanWaypointList.get(i).getPoint3d().getLatitude());
			pointsList.add(point);
		}
		if (missionType == 0) {
			return getAllWaypointsList(beanWaypointList, velocity, null,lineFlag);
		} else {
			List<Double> headingValueList = AngleUtils.getAngleList(headingLine, pointsList);
			return getAllWaypointsList(beanWaypointList, velocity, headingValueList,lineFlag);
		}
	}

	private static List<WayPointParameter> getAllWaypointsList(List<BeanWaypoint> beanWaypointList, short velocity, List<Double> headingList,boolean lineFlag) {
		List<WayPointParameter> wpParameterList = new ArrayList<WayPointParameter>();
		WayPointParameter wpQClose = buildDefalutWayPointParameter();
		byte curWPIndex = 0;
		byte nextWPIndex = 1;
		// The count includes the takeoff entry, so 3 input waypoints give 4. Since the count is
		// cast to byte, 127 or more inputs wrap to a negative value.
		byte wpNum = (byte) (beanWaypointList.size() + 1);
		wpQClose.setCurrentIndex(curWPIndex);
		wpQClose.setNextIndex(nextWPIndex);
		wpQClose.setNumber(wpNum);

		// This default of 5 is used unless the cached UavParam has a param3 with a take-off
		// altitude set.
		double takeoffHeight = 5;
		UavParam uavParam = ZenronexSdkCache.getUavParam();
		if (uavParam != null && uavParam.getParam3() != null) {
			UAVParam3 tempParam = uavParam.getParam3();
			if (tempParam.isSetTakeOffAlt()) {
				takeoffHeight = tempParam.getTakeOffAlt();
			}
		}
		// The takeoff entry takes its position from a clone of the first waypoint, then gets
		// takeoffHeight and the given velocity. Its duration is 5 instead of the default 1.
		BeanWaypoint bwp = (BeanWaypoint) ObjectUtils.clone(beanWaypointList.get(0));
		bwp.getPoint3d().setHeight(takeoffHeight);
		bwp.setVelocity(velocity);
		wpQClose.setBeanWaypoint(bwp);
		wpQClose.setDuration((short) 5);
		wpParameterList.add(wpQClose);
		for (int i = 0; i < beanWaypointList.size(); i++) {
			WayPointParameter wpOrientedOrder = buildDefalutWayPointParameter();
			// Headings are shifted by one: waypoint i uses heading i-1, and waypoint 0 uses the
			// last one. With 3 waypoints the order is list[2], list[0], list[1], so the heading
			// list needs at least as many entries as waypoints.
			if (headingList != null && headingList.size() != 0) {
				if (i == 0) {
					wpOrientedOrder.setHeading(headingList.get(beanWaypointList.size() - 1).shortValue());
				} else {
					wpOrientedOrder.setHeading(headingList.get(i - 1).shortValue());
				}
			}
			// Index 0 belongs to the takeoff entry, so input waypoint i becomes index i+1 and
			// points to i+2.
			wpOrientedOrder.setCurrentIndex((byte) (i + 1));
			wpOrientedOrder.setNextIndex((byte) (i + 2));
			wpOrientedOrder.setNumber(wpNum);
			wpOrientedOrder.setBeanWaypoint(beanWaypointList.get(i));

			// the last waypoint loops back to the first one
			if (i == beanWaypointList.size() - 1) {
				// The loop closes back to index 1, not 0, so the takeoff entry is never revisited.
				wpOrientedOrder.setNextIndex(nextWPIndex);
				// lineFlag changes only the last entry, moving its mode from the default 4 to 8.
				if (lineFlag) {
					wpOrientedOrder.setMode((byte) 8);
				}
			}
			wpParameterList.add(wpOrientedOrder);
		}
		return wpParameterList;
	}

	/**
	 * These values are shared by every entry; the callers then set index, next index, count,
	 * waypoint and, where needed, heading, duration and mode.
	 */
	private static WayPointParameter buildDefalutWayPointParameter() {
		WayPointParameter wpParam = new WayPointParameter();
		wpParam.setClimbRate((short) 60);
		wpParam.setDistance((short) 1);
		wpParam.setDuration((short) 1);
		wpParam.setHeading((short) 0);
		wpParam.setMode((byte) 4);
		wpParam.setProperty((byte) 0);
		wpParam.setRadius((short) 0);
		return wpParam;
	}

}
