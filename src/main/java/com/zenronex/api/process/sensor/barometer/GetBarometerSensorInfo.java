package com.zenronex.api.process.sensor.barometer;

import com.zenronex.api.handler.downflighttelemetry.DownFlightTelemetry11Handler;
import com.zenronex.api.handler.downflighttelemetry.DownFlightTelemetry9Handler;
import com.zenronex.api.inter.IBarometerSensorInfoCallback;
import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.core.cache.ZenronexSdkCache;
import com.zenronex.listener.IProcessListener;
import com.zenronex.task.ZenronexTask;
import com.zenronex.util.ZenronexCoreUtils;

/**
 * Get barometer sensor information interface
 */
public class GetBarometerSensorInfo {

    /**
     * This flag keeps the barometer polling loop alive. The listener reads it before each new
     * request, so clearing it stops the loop at the next callback.
     */
    private boolean barometerSensorFlag = false;

    /**
     * start to get barometer info
     *
     * @param callback barometer sensor info callback
     */
    public void startToGetBarometerSensorInfo(IBarometerSensorInfoCallback callback) {
        // The flag is set before the first request so that the listener's first call continues the
        // loop. Telemetry stays suspended until stopToGetBarometerSensorInfo recovers it.
        barometerSensorFlag = true;
        // suspend telemetry
        ZenronexSdkCache.suspendTelemetry();
        GetBarometerSensorInfoListener getBarometerSensorInfoListener = new GetBarometerSensorInfoListener();
        downloadDataForBarometerSensor(callback, getBarometerSensorInfoListener);
    }

    /**
     * stop to get barometer info
     */
    public void stopToGetBarometerSensorInfo() {
        // Clearing the flag does not cancel a request already in flight. That request's listener
        // call simply returns without sending another.
        barometerSensorFlag = false;
        // recover telemetry
        ZenronexSdkCache.recoverTelemetry();
    }

    /**
     * listener to get barometer sensor info
     */
    private class GetBarometerSensorInfoListener implements IProcessListener {

        public void process(IResultCodeCallback callback) {
            if (!barometerSensorFlag) {
                return;
            }
            // The same listener instance is passed back in, so each finished request issues the
            // next one.
            downloadDataForBarometerSensor(callback, this);
        }
    }

    /**
     * download data for barometer sensor
     *
     * @param callback barometer sensor info callback
     * @param listener listener
     */
    private void downloadDataForBarometerSensor(IResultCodeCallback callback, IProcessListener listener) {

        // required handlers
        DownFlightTelemetry9Handler telemetryHandler09 = new DownFlightTelemetry9Handler(
                false
        );
        DownFlightTelemetry11Handler telemetryHandler11 = new DownFlightTelemetry11Handler(
                false
        );

        // execute
        ZenronexTask task = new ZenronexTask(callback);
        task.addHandler(telemetryHandler09);
        task.addHandler(telemetryHandler11);
        task.setListener(listener);
        ZenronexCoreUtils.sendTask(task);
    }
}
