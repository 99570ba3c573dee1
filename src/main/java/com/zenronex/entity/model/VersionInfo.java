package com.zenronex.entity.model;

public class VersionInfo implements Cloneable {

	private byte deviceType;

	private byte deviceVersion;

	private byte gimbalVersion;

	private byte moduleVersion;

	private byte uavVersion;

	public byte getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(byte deviceType) {
		this.deviceType = deviceType;
	}

	public byte getDeviceVersion() {
		return deviceVersion;
	}

	public void setDeviceVersion(byte deviceVersion) {
		this.deviceVersion = deviceVersion;
	}

	public byte getGimbalVersion() {
		return gimbalVersion;
	}

	public void setGimbalVersion(byte gimbalVersion) {
		this.gimbalVersion = gimbalVersion;
	}

	public byte getModuleVersion() {
		return moduleVersion;
	}

	public void setModuleVersion(byte moduleVersion) {
		this.moduleVersion = moduleVersion;
	}

	public byte getUavVersion() {
		return uavVersion;
	}

	public void setUavVersion(byte uavVersion) {
		this.uavVersion = uavVersion;
	}

	/**
	 * All five fields are bytes, so super.clone alone gives an independent copy. The catch cannot
	 * fire because the class implements Cloneable.
	 */
	@Override
	public VersionInfo clone() {
		try {
			VersionInfo copy = (VersionInfo) super.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
