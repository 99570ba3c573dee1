package com.zenronex.entity.model;

public class HomeInfo implements Cloneable {

	private double altitude;

	private byte homeValid;

	private double latitude;

	private double longitude;

	public double getAltitude() {
		return altitude;
	}

	public void setAltitude(double altitude) {
		this.altitude = altitude;
	}

	public byte getHomeValid() {
		return homeValid;
	}

	public void setHomeValid(byte homeValid) {
		this.homeValid = homeValid;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/**
	 * Only primitive fields, so the copy from super.clone shares no state with the original. The
	 * catch exists only for the checked exception.
	 */
	@Override
	public HomeInfo clone() {
		try {
			HomeInfo copy = (HomeInfo) super.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
