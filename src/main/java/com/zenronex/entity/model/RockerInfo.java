package com.zenronex.entity.model;

public class RockerInfo implements Cloneable {

	private byte aileron;

	private byte directionRudder;

	private byte liftRudder;

	private byte throttle;

	public byte getAileron() {
		return aileron;
	}

	public void setAileron(byte aileron) {
		this.aileron = aileron;
	}

	public byte getDirectionRudder() {
		return directionRudder;
	}

	public void setDirectionRudder(byte directionRudder) {
		this.directionRudder = directionRudder;
	}

	public byte getLiftRudder() {
		return liftRudder;
	}

	public void setLiftRudder(byte liftRudder) {
		this.liftRudder = liftRudder;
	}

	public byte getThrottle() {
		return throttle;
	}

	public void setThrottle(byte throttle) {
		this.throttle = throttle;
	}

	/**
	 * All four fields are primitives, so super.clone yields a fully independent copy. The catch
	 * cannot fire because the class is Cloneable.
	 */
	@Override
	public RockerInfo clone() {
		try {
			RockerInfo copy = (RockerInfo) super.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
