/*
 * Starts flight-controller calibrations by wrapping a TimerCommandHandler in a new ZenronexTask
 * bound to the caller's callback, then submitting it with ZenronexCoreUtils.sendTask. Each call
 * builds its own handler and task, so the two methods share no state.
 */
package com.zenronex.api.process.calib;

import com.zenronex.api.handler.command.TimerCommandHandler;
import com.zenronex.api.inter.ICommandResultCallback;
import com.zenronex.task.ZenronexTask;
import com.zenronex.util.ZenronexCoreUtils;

public class CalibrateDrone {

    /**
     * 校准飞行器的陀螺仪和加速度计
     *
     */
    public void calibDroneCyroAndAcc(ICommandResultCallback callback) {

        // Command byte 0x0E is used for this calibration, and 0x01 for the magnetometer.
        TimerCommandHandler calibHandler = new TimerCommandHandler((byte)0x0E);
        ZenronexTask task = new ZenronexTask(callback);
        task.addHandler(calibHandler);
        ZenronexCoreUtils.sendTask(task);

    }


    /**
     * 校准飞行器的磁力计
     *
     */
    public void calibDroneMagnetic(ICommandResultCallback callback) {

        TimerCommandHandler calibHandler = new TimerCommandHandler((byte)0x01);
        ZenronexTask task = new ZenronexTask(callback);
        task.addHandler(calibHandler);
        ZenronexCoreUtils.sendTask(task);

    }
}
