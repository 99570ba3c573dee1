/*
 * Starts follow-module calibrations the same way as the drone calibrations: a TimerCommandHandler
 * wrapped in a fresh ZenronexTask tied to the callback and passed to ZenronexCoreUtils.sendTask.
 * Byte 15 (0x0F) is sent for gyro and accelerometer calibration and 24 (0x18) for the
 * magnetometer.
 */
package com.zenronex.api.process.calib;

import com.zenronex.api.handler.command.TimerCommandHandler;
import com.zenronex.api.inter.ICommandResultCallback;
import com.zenronex.task.ZenronexTask;
import com.zenronex.util.ZenronexCoreUtils;

public class CalibrateModule {

    /**
     * 校准跟随模块的陀螺仪和加速度计
     *
     */
    public void calibFollowModuleCyroAndAcc(ICommandResultCallback callback) {
        TimerCommandHandler calibHandler = new TimerCommandHandler((byte)15);
        ZenronexTask task = new ZenronexTask(callback);
        task.addHandler(calibHandler);
        ZenronexCoreUtils.sendTask(task);

    }


    /**
     * 校准跟随模块的磁力计
     *
     */
    public void calibFollowModuleMagnetic(ICommandResultCallback callback) {
        TimerCommandHandler calibHandler = new TimerCommandHandler((byte)24);
        ZenronexTask task = new ZenronexTask(callback);
        task.addHandler(calibHandler);
        ZenronexCoreUtils.sendTask(task);
    }
}
