package com.zenronex.entity.model;

public class UavParam implements Cloneable {

	private UAVParam1 param1;

	private UAVParam2 param2;

	private UAVParam3 param3;

	private UAVParam4 param4;

	public UAVParam1 getParam1() {
		return param1;
	}

	public void setParam1(UAVParam1 param1) {
		this.param1 = param1;
	}

	public UAVParam2 getParam2() {
		return param2;
	}

	public void setParam2(UAVParam2 param2) {
		this.param2 = param2;
	}

	public UAVParam3 getParam3() {
		return param3;
	}

	public void setParam3(UAVParam3 param3) {
		this.param3 = param3;
	}

	public UAVParam4 getParam4() {
		return param4;
	}

	public void setParam4(UAVParam4 param4) {
		this.param4 = param4;
	}

	@Override
	public UavParam clone() {
		try {
			UavParam copy = (UavParam) super.clone();
			// Each group is cloned on its own, so editing the copy's groups leaves these
			// untouched. A null group stays null in the copy.
			copy.param1 = param1 == null ? null : param1.clone();
			copy.param2 = param2 == null ? null : param2.clone();
			copy.param3 = param3 == null ? null : param3.clone();
			copy.param4 = param4 == null ? null : param4.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
