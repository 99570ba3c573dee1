package com.zenronex.entity.model;

public class UAVParam3 implements Cloneable {

	/**
	 * Becomes true on the first setTakeOffAlt call and never goes back, so an explicit 0 differs
	 * from never set. clone keeps the flag.
	 */
	private boolean setTakeOffAlt = false;

	private byte spinVelocity;

	private byte takeOffAlt;

	public byte getSpinVelocity() {
		return spinVelocity;
	}

	public void setSpinVelocity(byte spinVelocity) {
		this.spinVelocity = spinVelocity;
	}

	public byte getTakeOffAlt() {
		return takeOffAlt;
	}

	public void setTakeOffAlt(byte takeOffAlt) {
		this.takeOffAlt = takeOffAlt;
		this.setTakeOffAlt = true;
	}

	public boolean isSetTakeOffAlt() {
		return setTakeOffAlt;
	}

	@Override
	public UAVParam3 clone() {
		try {
			UAVParam3 copy = (UAVParam3) super.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
