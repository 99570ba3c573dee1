package com.zenronex.entity.model;

/**
 * Snapshot of battery readings. Every field is a primitive.
 */
public class BatteryInfo implements Cloneable {

	private short batteryCapacity;

	private byte batteryLife;

	private byte batteryTemperature;

	private short currentCapacity;

	private short cycleCount;

	private double firstBatteryVoltage;

	private short remainFlightTime;

	private double secondBatteryVoltage;

	private double thirdBatteryVoltage;

	private double voltage;

	public short getBatteryCapacity() {
		return batteryCapacity;
	}

	public void setBatteryCapacity(short batteryCapacity) {
		this.batteryCapacity = batteryCapacity;
	}

	public byte getBatteryLife() {
		return batteryLife;
	}

	public void setBatteryLife(byte batteryLife) {
		this.batteryLife = batteryLife;
	}

	public byte getBatteryTemperature() {
		return batteryTemperature;
	}

	public void setBatteryTemperature(byte batteryTemperature) {
		this.batteryTemperature = batteryTemperature;
	}

	public short getCurrentCapacity() {
		return currentCapacity;
	}

	public void setCurrentCapacity(short currentCapacity) {
		this.currentCapacity = currentCapacity;
	}

	public short getCycleCount() {
		return cycleCount;
	}

	public void setCycleCount(short cycleCount) {
		this.cycleCount = cycleCount;
	}

	public double getFirstBatteryVoltage() {
		return firstBatteryVoltage;
	}

	public void setFirstBatteryVoltage(double firstBatteryVoltage) {
		this.firstBatteryVoltage = firstBatteryVoltage;
	}

	public short getRemainFlightTime() {
		return remainFlightTime;
	}

	public void setRemainFlightTime(short remainFlightTime) {
		this.remainFlightTime = remainFlightTime;
	}

	public double getSecondBatteryVoltage() {
		return secondBatteryVoltage;
	}

	public void setSecondBatteryVoltage(double secondBatteryVoltage) {
		this.secondBatteryVoltage = secondBatteryVoltage;
	}

	public double getThirdBatteryVoltage() {
		return thirdBatteryVoltage;
	}

	public void setThirdBatteryVoltage(double thirdBatteryVoltage) {
		this.thirdBatteryVoltage = thirdBatteryVoltage;
	}

	public double getVoltage() {
		return voltage;
	}

	public void setVoltage(double voltage) {
		this.voltage = voltage;
	}

	/**
	 * Because every field is a primitive, the shallow copy from super.clone is already
	 * independent. CloneNotSupportedException cannot occur because the class implements Cloneable.
	 * A new reference field would need its own copy here.
	 */
	@Override
	public BatteryInfo clone() {
		try {
			BatteryInfo copy = (BatteryInfo) super.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
