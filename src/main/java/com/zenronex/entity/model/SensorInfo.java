package com.zenronex.entity.model;

public class SensorInfo implements Cloneable {

	private Point3D accelerate;

	private Point3D gyroscope;

	private Point3D magnetic;

	public Point3D getAccelerate() {
		return accelerate;
	}

	public void setAccelerate(Point3D accelerate) {
		this.accelerate = accelerate;
	}

	public Point3D getGyroscope() {
		return gyroscope;
	}

	public void setGyroscope(Point3D gyroscope) {
		this.gyroscope = gyroscope;
	}

	public Point3D getMagnetic() {
		return magnetic;
	}

	public void setMagnetic(Point3D magnetic) {
		this.magnetic = magnetic;
	}

	@Override
	public SensorInfo clone() {
		try {
			SensorInfo copy = (SensorInfo) super.clone();
			// Each of the three Point3D fields is copied separately, so no vector is shared with
			// the original. A null field stays null.
			copy.accelerate = accelerate == null ? null : accelerate.clone();
			copy.gyroscope = gyroscope == null ? null : gyroscope.clone();
			copy.magnetic = magnetic == null ? null : magnetic.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
