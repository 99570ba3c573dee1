package com.zenronex.entity.model;

public class DfxInfo implements Cloneable {

	private String alarmState;

	private byte gimbalState;

	private byte magneticError;

	private byte motorState;

	private byte osdState;

	public String getAlarmState() {
		return alarmState;
	}

	public void setAlarmState(String alarmState) {
		this.alarmState = alarmState;
	}

	public byte getGimbalState() {
		return gimbalState;
	}

	public void setGimbalState(byte gimbalState) {
		this.gimbalState = gimbalState;
	}

	public byte getMagneticError() {
		return magneticError;
	}

	public void setMagneticError(byte magneticError) {
		this.magneticError = magneticError;
	}

	public byte getMotorState() {
		return motorState;
	}

	public void setMotorState(byte motorState) {
		this.motorState = motorState;
	}

	public byte getOsdState() {
		return osdState;
	}

	public void setOsdState(byte osdState) {
		this.osdState = osdState;
	}

	/**
	 * Fields are primitives or an immutable String, so super.clone alone gives an independent
	 * copy. CloneNotSupportedException cannot occur because the class implements Cloneable.
	 */
	@Override
	public DfxInfo clone() {
		try {
			DfxInfo copy = (DfxInfo) super.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
