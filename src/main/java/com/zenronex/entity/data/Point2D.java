package com.zenronex.entity.data;

/**
 * 平面点：x为经度，y为纬度
 */
public class Point2D {

	private double x;

	private double y;

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}
}
