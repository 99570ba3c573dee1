package com.zenronex.entity.data;

/**
 * Stores the given points by reference; no copies are made.
 */
public class Line {

	private Point2D start;

	private Point2D end;

	public Point2D getStart() {
		return start;
	}

	public void setStart(Point2D start) {
		this.start = start;
	}

	public Point2D getEnd() {
		return end;
	}

	public void setEnd(Point2D end) {
		this.end = end;
	}
}
