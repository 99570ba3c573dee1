package com.zenronex.entity.model;

public class WayPointParameter implements Cloneable {

	private BeanWaypoint beanWaypoint;

	private short climbRate;

	private byte currentIndex;

	private short distance;

	private short duration;

	private short heading;

	private byte mode;

	private byte nextIndex;

	private byte number;

	private byte property;

	private short radius;

	private WaypointTask task;

	private short vCircle;

	public BeanWaypoint getBeanWaypoint() {
		return beanWaypoint;
	}

	public void setBeanWaypoint(BeanWaypoint beanWaypoint) {
		this.beanWaypoint = beanWaypoint;
	}

	public short getClimbRate() {
		return climbRate;
	}

	public void setClimbRate(short climbRate) {
		this.climbRate = climbRate;
	}

	public byte getCurrentIndex() {
		return currentIndex;
	}

	public void setCurrentIndex(byte currentIndex) {
		this.currentIndex = currentIndex;
	}

	public short getDistance() {
		return distance;
	}

	public void setDistance(short distance) {
		this.distance = distance;
	}

	public short getDuration() {
		return duration;
	}

	public void setDuration(short duration) {
		this.duration = duration;
	}

	public short getHeading() {
		return heading;
	}

	public void setHeading(short heading) {
		this.heading = heading;
	}

	public byte getMode() {
		return mode;
	}

	public void setMode(byte mode) {
		this.mode = mode;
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

	public byte getProperty() {
		return property;
	}

	public void setProperty(byte property) {
		this.property = property;
	}

	public short getRadius() {
		return radius;
	}

	public void setRadius(short radius) {
		this.radius = radius;
	}

	public WaypointTask getTask() {
		return task;
	}

	public void setTask(WaypointTask task) {
		this.task = task;
	}

	public short getvCircle() {
		return vCircle;
	}

	public void setvCircle(short vCircle) {
		this.vCircle = vCircle;
	}

	@Override
	public WayPointParameter clone() {
		try {
			WayPointParameter copy = (WayPointParameter) super.clone();
			// The beanWaypoint clone also copies its Point3D, and the task clone copies its byte
			// arrays. The copy can therefore be edited without touching this object. Null
			// references stay null. All other fields are primitives.
			copy.beanWaypoint = beanWaypoint == null ? null : beanWaypoint.clone();
			copy.task = task == null ? null : task.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
