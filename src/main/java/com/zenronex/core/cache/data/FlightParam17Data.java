/*
 * Holds a set of byte flight settings, each paired with a boolean that its setter raises, so
 * callers can tell a value that was written from one still at its default zero. Writing zero still
 * marks the value as set. Nothing in the class lowers a flag again, so starting over with no
 * values marked needs a new instance. Each isSet method reports whether the matching setter has
 * been called at least once.
 */
package com.zenronex.core.cache.data;

public class FlightParam17Data {
    /**
     * 螺旋桨旋转速度
     */
    private byte spinVelocity;
    /**
     * Companion flags start false and are raised only by the matching setter; their getters are
     * the isSet methods at the end of the class.
     */
    private boolean isSetSpinVelocityByte;

    private byte byte38;
    private boolean isSetByte38;

    /**
     * 返航速度
     */
    private byte goHomeVelocity;
    private boolean isSetGoHomeVelocity;

    /**
     * 起飞高度
     */
    private byte takeOffHeight;
    private boolean isSetTakeOffHeight;

    /**
     * 电压告警触发90%RTH启用
     */
    private byte byte41;
    private boolean isSetByte41;

    /**
     * 电压告警触发90%RR值
     */
    private byte byte42;
    private boolean isSetByte42;

    /**
     * 失控悬停时间
     */
    private byte failHoverTime;
    private boolean isSetFailHoverTime;

    private byte byte44;
    private boolean isSetByte44;

    public byte getSpinVelocity() {
        return spinVelocity;
    }

    public void setSpinVelocity(byte spinVelocity) {
        this.spinVelocity = spinVelocity;
        // The flag is raised on every call, whatever the value, so a later check cannot tell
        // whether the value differs from zero.
        isSetSpinVelocityByte = true;
    }

    public byte getByte38() {
        return byte38;
    }

    public void setByte38(byte byte38) {
        this.byte38 = byte38;
        isSetByte38 = true;
    }

    public byte getGoHomeVelocity() {
        return goHomeVelocity;
    }

    public void setGoHomeVelocity(byte goHomeVelocity) {
        this.goHomeVelocity = goHomeVelocity;
        isSetGoHomeVelocity = true;
    }

    public byte getTakeOffHeight() {
        return takeOffHeight;
    }

    public void setTakeOffHeight(byte takeOffHeight) {
        this.takeOffHeight = takeOffHeight;
        isSetTakeOffHeight = true;
    }

    public byte getByte41() {
        return byte41;
    }

    public void setByte41(byte byte41) {
        this.byte41 = byte41;
        isSetByte41 = true;
    }

    public byte getByte42() {
        return byte42;
    }

    public void setByte42(byte byte42) {
        this.byte42 = byte42;
        isSetByte42 = true;
    }

    public byte getFailHoverTime() {
        return failHoverTime;
    }

    public void setFailHoverTime(byte failHoverTime) {
        this.failHoverTime = failHoverTime;
        isSetFailHoverTime = true;
    }

    public byte getByte44() {
        return byte44;
    }

    public void setByte44(byte byte44) {
        this.byte44 = byte44;
        isSetByte44 = true;
    }

    /**
     * This getter's name carries an extra Byte suffix compared with its setter and value getter,
     * so searches by the setter name will not find it.
     */
    public boolean isSetSpinVelocityByte() {
        return isSetSpinVelocityByte;
    }

    public boolean isSetByte38() {
        return isSetByte38;
    }

    public boolean isSetGoHomeVelocity() {
        return isSetGoHomeVelocity;
    }

    public boolean isSetTakeOffHeight() {
        return isSetTakeOffHeight;
    }

    public boolean isSetByte41() {
        return isSetByte41;
    }

    public boolean isSetByte42() {
        return isSetByte42;
    }

    public boolean isSetFailHoverTime() {
        return isSetFailHoverTime;
    }

    public boolean isSetByte44() {
        return isSetByte44;
    }
}
