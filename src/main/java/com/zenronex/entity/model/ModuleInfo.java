package com.zenronex.entity.model;

public class ModuleInfo implements Cloneable {

	private int ahrsState;

	private int connectionStatus;

	private byte currentElectricity;

	private int gpsCount;

	private Point3D modulePoint;

	public int getAhrsState() {
		return ahrsState;
	}

	public void setAhrsState(int ahrsState) {
		this.ahrsState = ahrsState;
	}

	public int getConnectionStatus() {
		return connectionStatus;
	}

	public void setConnectionStatus(int connectionStatus) {
		this.connectionStatus = connectionStatus;
	}

	public byte getCurrentElectricity() {
		return currentElectricity;
	}

	public void setCurrentElectricity(byte currentElectricity) {
		this.currentElectricity = currentElectricity;
	}

	public int getGpsCount() {
		return gpsCount;
	}

	public void setGpsCount(int gpsCount) {
		this.gpsCount = gpsCount;
	}

	public Point3D getModulePoint() {
		return modulePoint;
	}

	public void setModulePoint(Point3D modulePoint) {
		this.modulePoint = modulePoint;
	}

	@Override
	public ModuleInfo clone() {
		try {
			ModuleInfo copy = (ModuleInfo) super.clone();
			// modulePoint is copied so that changing the clone's position leaves the original
			// untouched. A null point stays null.
			copy.modulePoint = modulePoint == null ? null : modulePoint.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
