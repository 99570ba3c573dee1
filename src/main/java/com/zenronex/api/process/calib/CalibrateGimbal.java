/*
 * Starts gimbal calibration by sending a one-handler ZenronexTask whose TimerCommandHandler
 * carries command byte 0x1a, with the outcome delivered to the supplied ICommandResultCallback.
 */
package com.zenronex.api.process.calib;

import com.zenronex.api.handler.command.TimerCommandHandler;
import com.zenronex.api.inter.ICommandResultCallback;
import com.zenronex.task.ZenronexTask;
import com.zenronex.util.ZenronexCoreUtils;

public class CalibrateGimbal {

    public void calibGimbal(ICommandResultCallback callback) {

        TimerCommandHandler timeCommandHandler = new TimerCommandHandler((byte)0x1a);
        ZenronexTask task = new ZenronexTask(callback);
        task.addHandler(timeCommandHandler);
        ZenronexCoreUtils.sendTask(task);
    }
}
