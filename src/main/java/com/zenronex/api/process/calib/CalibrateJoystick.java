/*
 * Sends remote-controller calibration commands through NormalCommandHandler, whereas the other
 * calibration classes use TimerCommandHandler. Codes 8, 9 and 10 start neutral-point calibration,
 * start full calibration and end it. Each call builds its own one-handler task, so nothing here
 * ties the start and stop calls together, and stopGalibJoystick has to be called separately.
 */
package com.zenronex.api.process.calib;

import com.zenronex.api.handler.command.NormalCommandHandler;
import com.zenronex.api.inter.ICommandResultCallback;
import com.zenronex.task.ZenronexTask;
import com.zenronex.util.ZenronexCoreUtils;

public class CalibrateJoystick {

    /**
     * 遥控器中点校准,开始校准遥控器中点
     */
    public void galibJoystickNeutral(ICommandResultCallback callback) {

        ZenronexTask task = new ZenronexTask(callback);
        NormalCommandHandler handler = new NormalCommandHandler((byte)8);
        task.addHandler(handler);
        ZenronexCoreUtils.sendTask(task);
    }

    /**
     * 遥控器校准,开始校准遥控器
     */
    public void galibJoystick(ICommandResultCallback callback) {
        NormalCommandHandler commandHandler = new NormalCommandHandler((byte)9);
        ZenronexTask task = new ZenronexTask(callback);
        task.addHandler(commandHandler);
        ZenronexCoreUtils.sendTask(task);

    }

    /**
     * 遥控器校准,结束校准
     */
    public void stopGalibJoystick(ICommandResultCallback callback) {
        NormalCommandHandler handler = new NormalCommandHandler((byte)10);
        ZenronexTask task = new ZenronexTask(callback);
        task.addHandler(handler);
        ZenronexCoreUtils.sendTask(task);

    }
}
