/*
 * Plain mutable holder pairing a float exposure compensation with an int gain; both start at zero
 * and change only through their setters.
 */
package com.zenronex.camera.model;

public class VideoInExposure {
    /**
     * 曝光补偿
     */
    private float compensation;

    /**
     * 增益值
     */
    private int gain;

    public float getCompensation() {
        return compensation;
    }

    public void setCompensation(float compensation) {
        this.compensation = compensation;
    }

    public int getGain() {
        return gain;
    }

    public void setGain(int gain) {
        this.gain = gain;
    }
}
