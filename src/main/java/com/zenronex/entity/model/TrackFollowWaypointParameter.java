package com.zenronex.entity.model;

public class TrackFollowWaypointParameter implements Cloneable {

	private byte currentIndex;

	private byte nextIndex;

	private byte number;

	private Point3D point;

	public byte getCurrentIndex() {
		return currentIndex;
	}

	public void setCurrentIndex(byte currentIndex) {
		this.currentIndex = currentIndex;
	}

	public byte getNextIndex() {
		return nextIndex;
	}

	public void setNextIndex(byte nextIndex) {
		this.nextIndex = nextIndex;
	}

	public byte getNumber() {
		return number;
	}

	public void setNumber(byte number) {
		this.number = number;
	}

	public Point3D getPoint() {
		return point;
	}

	public void setPoint(Point3D point) {
		this.point = point;
	}

	@Override
	public TrackFollowWaypointParameter clone() {
		try {
			TrackFollowWaypointParameter copy = (TrackFollowWaypointParameter) super.clone();
			// The point is copied and the index fields are primitives, so the clone shares nothing
			// with this object. A null point stays null.
			copy.point = point == null ? null : point.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
