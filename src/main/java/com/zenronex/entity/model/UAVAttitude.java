package com.zenronex.entity.model;

public class UAVAttitude implements Cloneable {

	private double headingAngle;

	private double pitchAngle;

	private double rollAngle;

	public double getHeadingAngle() {
		return headingAngle;
	}

	public void setHeadingAngle(double headingAngle) {
		this.headingAngle = headingAngle;
	}

	public double getPitchAngle() {
		return pitchAngle;
	}

	public void setPitchAngle(double pitchAngle) {
		this.pitchAngle = pitchAngle;
	}

	public double getRollAngle() {
		return rollAngle;
	}

	public void setRollAngle(double rollAngle) {
		this.rollAngle = rollAngle;
	}

	/**
	 * Three doubles only, so super.clone alone gives an independent copy. The catch cannot fire
	 * because the class is Cloneable.
	 */
	@Override
	public UAVAttitude clone() {
		try {
			UAVAttitude copy = (UAVAttitude) super.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
