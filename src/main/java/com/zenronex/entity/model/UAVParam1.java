package com.zenronex.entity.model;

public class UAVParam1 implements Cloneable {

	private short heightLimit;

	private short radiusLimit;

	public short getHeightLimit() {
		return heightLimit;
	}

	public void setHeightLimit(short heightLimit) {
		this.heightLimit = heightLimit;
	}

	public short getRadiusLimit() {
		return radiusLimit;
	}

	public void setRadiusLimit(short radiusLimit) {
		this.radiusLimit = radiusLimit;
	}

	/**
	 * Two shorts only, so the shallow copy is complete. The catch cannot fire.
	 */
	@Override
	public UAVParam1 clone() {
		try {
			UAVParam1 copy = (UAVParam1) super.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
