package com.zenronex.util.traceplan;

import com.zenronex.entity.data.Line;
import com.zenronex.entity.data.Point2D;

import java.util.ArrayList;
import java.util.List;

public final class AngleUtils {

	private AngleUtils() {
	}

	/**
	 * 每个点k到下一点（最后一点到第一点）的航向：航向线的方位角，航段与航向线反向时加180度
	 */
	public static List<Double> getAngleList(Line headingLine, List<Point2D> points) {
		double dx = headingLine.getEnd().getX() - headingLine.getStart().getX();
		double dy = headingLine.getEnd().getY() - headingLine.getStart().getY();
		// atan2(dx, dy) measures clockwise from +y, e.g. (1, 1) gives 45 and (-1, 0) gives -90,
		// which becomes 270.
		double bearing = (Math.toDegrees(Math.atan2(dx, dy)) + 360) % 360;
		List<Double> angles = new ArrayList<Double>();
		// An empty list returns an empty list; the loop never runs, so there is no modulo by zero.
		for (int k = 0; k < points.size(); k++) {
			Point2D from = points.get(k);
			Point2D to = points.get((k + 1) % points.size());
			double dot = (to.getX() - from.getX()) * dx + (to.getY() - from.getY()) * dy;
			// A perpendicular or zero-length segment (dot 0) keeps the heading unreversed. So does
			// a single point, which pairs with itself.
			angles.add(dot < 0 ? (bearing + 180) % 360 : bearing);
		}
		return angles;
	}
}
