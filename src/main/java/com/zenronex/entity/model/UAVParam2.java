package com.zenronex.entity.model;

public class UAVParam2 implements Cloneable {

	private byte gimbalTiltRate;

	private byte linkFailAction;

	private byte maxVByhand;

	private short turnBackHeight;

	public byte getGimbalTiltRate() {
		return gimbalTiltRate;
	}

	public void setGimbalTiltRate(byte gimbalTiltRate) {
		this.gimbalTiltRate = gimbalTiltRate;
	}

	public byte getLinkFailAction() {
		return linkFailAction;
	}

	public void setLinkFailAction(byte linkFailAction) {
		this.linkFailAction = linkFailAction;
	}

	public byte getMaxVByhand() {
		return maxVByhand;
	}

	public void setMaxVByhand(byte maxVByhand) {
		this.maxVByhand = maxVByhand;
	}

	public short getTurnBackHeight() {
		return turnBackHeight;
	}

	public void setTurnBackHeight(short turnBackHeight) {
		this.turnBackHeight = turnBackHeight;
	}

	/**
	 * All fields are primitives, so super.clone yields an independent copy. Add an explicit copy
	 * here if a reference field is ever introduced.
	 */
	@Override
	public UAVParam2 clone() {
		try {
			UAVParam2 copy = (UAVParam2) super.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
