package com.zenronex.entity.model;

public class IndustrialUavInfo implements Cloneable {

	private byte arrivedWayPointIndex;

	private byte destWayPointIndex;

	private int remainderDose;

	private short ultrasonicDistance;

	private byte ultrasonicValidity;

	public byte getArrivedWayPointIndex() {
		return arrivedWayPointIndex;
	}

	public void setArrivedWayPointIndex(byte arrivedWayPointIndex) {
		this.arrivedWayPointIndex = arrivedWayPointIndex;
	}

	public byte getDestWayPointIndex() {
		return destWayPointIndex;
	}

	public void setDestWayPointIndex(byte destWayPointIndex) {
		this.destWayPointIndex = destWayPointIndex;
	}

	public int getRemainderDose() {
		return remainderDose;
	}

	public void setRemainderDose(int remainderDose) {
		this.remainderDose = remainderDose;
	}

	public short getUltrasonicDistance() {
		return ultrasonicDistance;
	}

	public void setUltrasonicDistance(short ultrasonicDistance) {
		this.ultrasonicDistance = ultrasonicDistance;
	}

	public byte getUltrasonicValidity() {
		return ultrasonicValidity;
	}

	public void setUltrasonicValidity(byte ultrasonicValidity) {
		this.ultrasonicValidity = ultrasonicValidity;
	}

	/**
	 * Only primitives here, so the shallow copy is complete. If a reference field is added, it
	 * needs its own copy in this method. The catch cannot fire because the class is Cloneable.
	 */
	@Override
	public IndustrialUavInfo clone() {
		try {
			IndustrialUavInfo copy = (IndustrialUavInfo) super.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
