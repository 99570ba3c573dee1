package com.zenronex.entity.model;

public class UAVParam4 implements Cloneable {

	private byte skillLevel;

	public byte getSkillLevel() {
		return skillLevel;
	}

	public void setSkillLevel(byte skillLevel) {
		this.skillLevel = skillLevel;
	}

	/**
	 * Single primitive field, so the shallow copy is complete.
	 */
	@Override
	public UAVParam4 clone() {
		try {
			UAVParam4 copy = (UAVParam4) super.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
