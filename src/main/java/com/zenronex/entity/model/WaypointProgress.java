package com.zenronex.entity.model;

public class WaypointProgress implements Cloneable {

	private byte currentIndex;

	private int progress;

	private boolean waypointUploaded;

	public byte getCurrentIndex() {
		return currentIndex;
	}

	public void setCurrentIndex(byte currentIndex) {
		this.currentIndex = currentIndex;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public boolean isWaypointUploaded() {
		return waypointUploaded;
	}

	public void setWaypointUploaded(boolean waypointUploaded) {
		this.waypointUploaded = waypointUploaded;
	}

	/**
	 * Primitive fields only, so super.clone gives an independent copy. The catch cannot fire
	 * because the class is Cloneable.
	 */
	@Override
	public WaypointProgress clone() {
		try {
			WaypointProgress copy = (WaypointProgress) super.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
