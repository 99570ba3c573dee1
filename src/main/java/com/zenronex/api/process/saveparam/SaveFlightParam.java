/*
 * Wraps one command handler built with code 2 in a task, binds the caller's callback to that task,
 * and hands it to the core dispatcher.
 */
package com.zenronex.api.process.saveparam;

import com.zenronex.api.handler.command.NormalCommandHandler;
import com.zenronex.api.inter.ICommandResultCallback;
import com.zenronex.task.ZenronexTask;
import com.zenronex.util.ZenronexCoreUtils;

/**
 * Save current flight parameters
 */
public class SaveFlightParam {

    /**
     * save flight parameters
     */
    public void saveFlash(ICommandResultCallback callback) {

        NormalCommandHandler normalCommandHandler = new NormalCommandHandler((byte) 2);

        // The callback passes to the task, not the handler, so the result reaches the caller
        // through the task.
        ZenronexTask zenronexTask = new ZenronexTask(callback);
        zenronexTask.addHandler(normalCommandHandler);

        ZenronexCoreUtils.sendTask(zenronexTask);
    }
}
