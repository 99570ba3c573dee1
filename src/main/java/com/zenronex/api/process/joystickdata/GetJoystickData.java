package com.zenronex.api.process.joystickdata;

import com.zenronex.api.handler.downflighttelemetry.DownFlightTelemetry1Handler;
import com.zenronex.api.handler.downflighttelemetry.DownFlightTelemetry9Handler;
import com.zenronex.api.inter.IJoystickDataCallback;
import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.core.cache.ZenronexSdkCache;
import com.zenronex.listener.IProcessListener;
import com.zenronex.task.ZenronexTask;
import com.zenronex.util.ZenronexCoreUtils;

/**
 * Get joystick value interface
 */
public class GetJoystickData {

    /**
     * This flag keeps the polling loop alive. The listener checks it before every new request, so
     * clearing it ends the loop at the next callback.
     */
    private boolean joystickFlag = false;

    /**
     * start to get joystick value
     *
     * @param callback callback for value
     */
    public void startToGetJoystickValue(IJoystickDataCallback callback) {

        // The flag is set before the first request so that the listener's first call continues the
        // loop instead of returning.
        joystickFlag = true;
        // suspend telemetry
        ZenronexSdkCache.suspendTelemetry();

        GetJoystickListener getJoystickListener = new GetJoystickListener();
        downloadDataForJoystickValue(callback, getJoystickListener);
    }

    /**
     * stop to get joystick value
     */
    public void stopToGetJoystickValue() {

        // Clearing the flag does not cancel a request already sent. When that request's listener
        // call runs, it returns without sending another.
        joystickFlag = false;
        // recover telemetry
        ZenronexSdkCache.recoverTelemetry();
    }

    /**
     * download data for joystick value
     *
     * @param callback joystick callback
     * @param listener listener
     */
    private void downloadDataForJoystickValue(IResultCodeCallback callback, IProcessListener listener) {

        // required handlers
        DownFlightTelemetry1Handler telemetryHandler01 = new DownFlightTelemetry1Handler(
                false
        );
        DownFlightTelemetry9Handler telemetryHandler09 = new DownFlightTelemetry9Handler(
                false
        );

        // execute
        ZenronexTask task = new ZenronexTask(callback);
        task.addHandler(telemetryHandler01);
        task.addHandler(telemetryHandler09);
        // The task carries the listener, and the listener sends the next task with itself
        // attached. So each finished request starts the next one until the flag is cleared.
        task.setListener(listener);
        ZenronexCoreUtils.sendTask(task);
    }

    /**
     * listener to get joystick value
     */
    private class GetJoystickListener implements IProcessListener {
        @Override
        public void process(IResultCodeCallback callback) {

            if (!joystickFlag) {

                return;
            }

            downloadDataForJoystickValue(callback, this);
        }
    }
}
