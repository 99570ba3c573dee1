package com.zenronex.entity.model;

public class BeanWaypoint implements Cloneable {

	private Point3D point3d;

	private short velocity;

	public Point3D getPoint3d() {
		return point3d;
	}

	public void setPoint3d(Point3D point3d) {
		this.point3d = point3d;
	}

	public short getVelocity() {
		return velocity;
	}

	public void setVelocity(short velocity) {
		this.velocity = velocity;
	}

	@Override
	public BeanWaypoint clone() {
		try {
			BeanWaypoint copy = (BeanWaypoint) super.clone();
			// Copies the point so the clone and the original never share a mutable Point3D. A null
			// point stays null.
			copy.point3d = point3d == null ? null : point3d.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
