package com.zenronex.entity.model;

public class WaypointTask implements Cloneable {

	private byte opportunity;

	private byte property;

	/**
	 * There are no setters: callers fill these arrays in place through the getters. The sizes stay
	 * fixed at 4 bytes, and 2 for taskdeviceCmd.
	 */
	private byte[] duration = new byte[4];

	private byte[] execTime = new byte[4];

	private byte[] interval = new byte[4];

	private byte[] pwmIdle = new byte[4];

	private byte[] pwmOut = new byte[4];

	private byte[] taskdeviceCmd = new byte[2];

	public byte getOpportunity() {
		return opportunity;
	}

	public void setOpportunity(byte opportunity) {
		this.opportunity = opportunity;
	}

	public byte getProperty() {
		return property;
	}

	public void setProperty(byte property) {
		this.property = property;
	}

	public byte[] getDuration() {
		return duration;
	}

	public byte[] getExecTime() {
		return execTime;
	}

	public byte[] getInterval() {
		return interval;
	}

	public byte[] getPwmIdle() {
		return pwmIdle;
	}

	public byte[] getPwmOut() {
		return pwmOut;
	}

	public byte[] getTaskdeviceCmd() {
		return taskdeviceCmd;
	}

	@Override
	public WaypointTask clone() {
		try {
			WaypointTask copy = (WaypointTask) super.clone();
			// The arrays are copied so the clone's bytes can change apart from the original's.
			copy.duration = duration.clone();
			copy.execTime = execTime.clone();
			copy.interval = interval.clone();
			copy.pwmIdle = pwmIdle.clone();
			copy.pwmOut = pwmOut.clone();
			copy.taskdeviceCmd = taskdeviceCmd.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
