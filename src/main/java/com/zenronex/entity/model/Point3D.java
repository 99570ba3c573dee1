package com.zenronex.entity.model;

public class Point3D implements Cloneable {

	private double height;

	private double latitude;

	private double longitude;

	public double getHeight() {
		return height;
	}

	public void setHeight(double height) {
		this.height = height;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/**
	 * Primitive fields only, so the shallow copy is complete. The model clones that copy a Point3D
	 * depend on this.
	 */
	@Override
	public Point3D clone() {
		try {
			Point3D copy = (Point3D) super.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
