package com.zenronex.entity.model;

public class UAVInfo implements Cloneable {

	private byte ahrsState;

	private byte connectStatus;

	private Point3D currentUAVPos;

	private byte gpsCount;

	private UAVAttitude uavAttitude;

	private double uavHVel;

	private double uavVVel;

	public byte getAhrsState() {
		return ahrsState;
	}

	public void setAhrsState(byte ahrsState) {
		this.ahrsState = ahrsState;
	}

	public byte getConnectStatus() {
		return connectStatus;
	}

	public void setConnectStatus(byte connectStatus) {
		this.connectStatus = connectStatus;
	}

	public Point3D getCurrentUAVPos() {
		return currentUAVPos;
	}

	public void setCurrentUAVPos(Point3D currentUAVPos) {
		this.currentUAVPos = currentUAVPos;
	}

	public byte getGpsCount() {
		return gpsCount;
	}

	public void setGpsCount(byte gpsCount) {
		this.gpsCount = gpsCount;
	}

	public UAVAttitude getUavAttitude() {
		return uavAttitude;
	}

	public void setUavAttitude(UAVAttitude uavAttitude) {
		this.uavAttitude = uavAttitude;
	}

	public double getUavHVel() {
		return uavHVel;
	}

	public void setUavHVel(double uavHVel) {
		this.uavHVel = uavHVel;
	}

	public double getUavVVel() {
		return uavVVel;
	}

	public void setUavVVel(double uavVVel) {
		this.uavVVel = uavVVel;
	}

	@Override
	public UAVInfo clone() {
		try {
			UAVInfo copy = (UAVInfo) super.clone();
			// Position and attitude are both copied, and the remaining fields are primitives, so
			// the clone shares nothing. Null references stay null. A new reference field would
			// need the same treatment.
			copy.currentUAVPos = currentUAVPos == null ? null : currentUAVPos.clone();
			copy.uavAttitude = uavAttitude == null ? null : uavAttitude.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
