/*
 * Sends timer command 25 (0x19) as a one-handler ZenronexTask, and the outcome is reported through
 * the ICommandResultCallback given to calibHeight.
 */
package com.zenronex.api.process.calib;

import com.zenronex.api.handler.command.TimerCommandHandler;
import com.zenronex.api.inter.ICommandResultCallback;
import com.zenronex.task.ZenronexTask;
import com.zenronex.util.ZenronexCoreUtils;

public class CalibrateHeight {

    public void calibHeight(ICommandResultCallback callback) {

        TimerCommandHandler calibHandler = new TimerCommandHandler((byte)25);
        ZenronexTask task = new ZenronexTask(callback);
        task.addHandler(calibHandler);
        ZenronexCoreUtils.sendTask(task);
    }
}
