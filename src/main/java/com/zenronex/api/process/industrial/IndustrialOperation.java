package com.zenronex.api.process.industrial;

import com.zenronex.api.handler.command.NormalCommandHandler;
import com.zenronex.api.handler.downflightparam.DownFlightParam28Handler;
import com.zenronex.api.handler.downflighttelemetry.DownFlightTelemetry19Handler;
import com.zenronex.api.handler.upflightparam.UpFlightParam28Handler;
import com.zenronex.api.handler.upflightwaypoint.SendFlightWayPoint1Handler;
import com.zenronex.api.handler.upflightwaypoint.SendFlightWayPoint2Handler;
import com.zenronex.api.handler.upflightwaypoint.SendFlightWayPoint3Handler;
import com.zenronex.api.handler.upflightwaypoint.SendFlightWayPoint4Handler;
import com.zenronex.api.handler.upflightwaypoint.SendFlightWayPoint5Handler;
import com.zenronex.api.handler.upflightwaypoint.SendFlightWayPoint6Handler;
import com.zenronex.api.handler.upflightwaypoint.SendFlightWayPoint7Handler;
import com.zenronex.api.handler.upflightwaypoint.SendFlightWayPoint8Handler;
import com.zenronex.api.handler.upflightwaypoint.SendFlightWayPoint9Handler;
import com.zenronex.api.handler.uponlyflightparam.UpOnlyFlightParam1Handler;
import com.zenronex.api.inter.IAgricultureCallBack;
import com.zenronex.api.inter.IIndustrialUavInfoCallback;
import com.zenronex.api.inter.IUploadWaypointProgressCallback;
import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.entity.model.WayPointParameter;
import com.zenronex.task.ZenronexTask;
import com.zenronex.util.ZenronexCoreUtils;

/**
 * industrial operation interface
 */
public class IndustrialOperation {

    /**
     * modify altitude
     *
     * @param wp               waypoint parameter
     * @param srcIndex         source index
     * @param destIndex        destination index
     * @param progressCallback callback
     */
    public void batchModifyAltitude(WayPointParameter wp, int srcIndex, int destIndex, IUploadWaypointProgressCallback progressCallback) {
        // Each batch method passes a four-byte mask with exactly one bit set. Byte 0 holds
        // altitude, velocity, vertical circle and climb rate as 1, 2, 4 and 8. Byte 1 holds mode,
        // duration, radius and heading the same way. Byte 2 holds distance (1) and task (2). Byte
        // 3 is never set. This method sets 0x01 of byte 0.
        byte[] set = new byte[4];
        set[0] = 1;
        batchModifyFlightInfo(wp, srcIndex, destIndex, set, progressCallback);
    }

    /**
     * modify velocity
     *
     * @param wp               waypoint parameter
     * @param srcIndex         source index
     * @param destIndex        destination index
     * @param progressCallback callback
     */
    public void batchModifyVelocity(WayPointParameter wp, int srcIndex, int destIndex, IUploadWaypointProgressCallback progressCallback) {
        // Bit 0x02 of byte 0. It sits next to altitude's 0x01, so the two masks never overlap.
        byte[] set = new byte[4];
        set[0] = 2;
        batchModifyFlightInfo(wp, srcIndex, destIndex, set, progressCallback);
    }

    /**
     * modify vertical circle
     *
     * @param wp               waypoint parameter
     * @param srcIndex         source index
     * @param destIndex        destination index
     * @param progressCallback callback
     */
    public void batchModifyVCircle(WayPointParameter wp, int srcIndex, int destIndex, IUploadWaypointProgressCallback progressCallback) {
        byte[] set = new byte[4];
        set[0] = 4;
        batchModifyFlightInfo(wp, srcIndex, destIndex, set, progressCallback);
    }

    /**
     * modify climb rate
     *
     * @param wp               waypoint parameter
     * @param srcIndex         source index
     * @param destIndex        destination index
     * @param progressCallback callback
     */
    public void batchModifyClimbRate(WayPointParameter wp, int srcIndex, int destIndex, IUploadWaypointProgressCallback progressCallback) {
        byte[] set = new byte[4];
        set[0] = 8;
        batchModifyFlightInfo(wp, srcIndex, destIndex, set, progressCallback);
    }

    /**
     * modify mode
     *
     * @param wp               waypoint parameter
     * @param srcIndex         source index
     * @param destIndex        destination index
     * @param progressCallback callback
     */
    public void batchModifyMode(WayPointParameter wp, int srcIndex, int destIndex, IUploadWaypointProgressCallback progressCallback) {
        // Byte 1 starts here, so byte 0 stays zero for mode and the three methods after it.
        byte[] set = new byte[4];
        set[1] = 1;
        batchModifyFlightInfo(wp, srcIndex, destIndex, set, progressCallback);
    }

    /**
     * modify duration
     *
     * @param wp               waypoint parameter
     * @param srcIndex         source index
     * @param destIndex        destination index
     * @param progressCallback callback
     */
    public void batchModifyDuration(WayPointParameter wp, int srcIndex, int destIndex, IUploadWaypointProgressCallback progressCallback) {
        byte[] set = new byte[4];
        set[1] = 2;
        batchModifyFlightInfo(wp, srcIndex, destIndex, set, progressCallback);
    }

    /**
     * modify radius
     *
     * @param wp               waypoint parameter
     * @param srcIndex         source index
     * @param destIndex        destination index
     * @param progressCallback callback
     */
    public void batchModifyRadius(WayPointParameter wp, int srcIndex, int destIndex, IUploadWaypointProgressCallback progressCallback) {
        byte[] set = new byte[4];
        set[1] = 4;
        batchModifyFlightInfo(wp, srcIndex, destIndex, set, progressCallback);
    }

    /**
     * modify heading
     *
     * @param wp               waypoint parameter
     * @param srcIndex         source index
     * @param destIndex        destination index
     * @param progressCallback callback
     */
    public void batchModifyHeading(WayPointParameter wp, int srcIndex, int destIndex, IUploadWaypointProgressCallback progressCallback) {
        byte[] set = new byte[4];
        set[1] = 8;
        batchModifyFlightInfo(wp, srcIndex, destIndex, set, progressCallback);
    }

    /**
     * modify distance
     *
     * @param wp               waypoint parameter
     * @param srcIndex         source index
     * @param destIndex        destination index
     * @param progressCallback callback
     */
    public void batchModifyDistance(WayPointParameter wp, int srcIndex, int destIndex, IUploadWaypointProgressCallback progressCallback) {
        // Byte 2 starts here. Only 0x01 (distance) and 0x02 (task) are used in it.
        byte[] set = new byte[4];
        set[2] = 1;
        batchModifyFlightInfo(wp, srcIndex, destIndex, set, progressCallback);
    }

    /**
     * modify task
     *
     * @param wp               waypoint parameter
     * @param srcIndex         source index
     * @param destIndex        destination index
     * @param progressCallback callback
     */
    public void batchModifyTask(WayPointParameter wp, int srcIndex, int destIndex, IUploadWaypointProgressCallback progressCallback) {
        byte[] set = new byte[4];
        set[2] = 2;
        batchModifyFlightInfo(wp, srcIndex, destIndex, set, progressCallback);
    }

    /**
     * set spray dose
     *
     * @param level    level of spray
     * @param callback result callback
     */
    public void setSprayLevel(int level, IResultCodeCallback callback) {
        // The level goes to the handler unchanged. No range check is made here.
        UpOnlyFlightParam1Handler handler01 = new UpOnlyFlightParam1Handler(level);

        ZenronexTask zenronexTask = new ZenronexTask(callback);
        zenronexTask.addHandler(handler01);
        ZenronexCoreUtils.sendTask(zenronexTask);
    }

    /**
     * get spray style
     *
     * @param callback agriculture callback
     */
    public void getSprayStyle(IAgricultureCallBack callback) {
        // This is a single read with no listener, so the request is never repeated.
        DownFlightParam28Handler downFlightParam28Handler = new DownFlightParam28Handler();
        ZenronexTask task = new ZenronexTask(callback);
        task.addHandler(downFlightParam28Handler);
        ZenronexCoreUtils.sendTask(task);
    }

    /**
     * set spray style
     *
     * @param style    style of spray
     * @param callback result callback
     */
    public void setSprayStyle(int style, IResultCodeCallback callback) {
        // The style goes to the handler unchanged. No range check is made here.
        UpFlightParam28Handler handler28 = new UpFlightParam28Handler(style);

        ZenronexTask zenronexTask = new ZenronexTask(callback);
        zenronexTask.addHandler(handler28);
        ZenronexCoreUtils.sendTask(zenronexTask);
    }

    /**
     * batch modify flight info
     *
     * @param wp               waypoint parameter
     * @param srcIndex         source index
     * @param destIndex        destination index
     * @param set              bytes for flight info
     * @param progressCallback callback
     */
    public static void batchModifyFlightInfo(WayPointParameter wp, int srcIndex, int destIndex,
                                             byte[] set, IUploadWaypointProgressCallback progressCallback) {

        // number set to 0xFF (-1) for a batch modification
        wp.setNumber((byte) -1);
        // Both indices are narrowed to a byte, so only the low 8 bits survive. For example, 300
        // arrives as 44 and 200 as -56. The caller's wp is changed in place and keeps these
        // values, along with number -1, after the call.
        wp.setCurrentIndex((byte) srcIndex);
        wp.setNextIndex((byte) destIndex);
        // generate handlers
        ZenronexTask zenronexTask = new ZenronexTask(progressCallback);
        // The command handler is added ahead of the nine waypoint handlers. All nine share the
        // same wp, and only handler01 receives the field mask.
        NormalCommandHandler normalCommandHandler = new NormalCommandHandler((byte) 74);
        SendFlightWayPoint1Handler handler01 = new SendFlightWayPoint1Handler(wp, false, set);
        SendFlightWayPoint2Handler handler02 = new SendFlightWayPoint2Handler(wp, false);
        SendFlightWayPoint3Handler handler03 = new SendFlightWayPoint3Handler(wp);
        SendFlightWayPoint4Handler handler04 = new SendFlightWayPoint4Handler(wp);
        SendFlightWayPoint5Handler handler05 = new SendFlightWayPoint5Handler(wp);
        SendFlightWayPoint6Handler handler06 = new SendFlightWayPoint6Handler(wp);
        SendFlightWayPoint7Handler handler07 = new SendFlightWayPoint7Handler(wp);
        SendFlightWayPoint8Handler handler08 = new SendFlightWayPoint8Handler(wp);
        SendFlightWayPoint9Handler handler09 = new SendFlightWayPoint9Handler(wp);

        // execute task
        zenronexTask.addHandler(normalCommandHandler);
        // Waypoint parts are added in order 1 through 9, right after the command handler.
        zenronexTask.addHandler(handler01);
        zenronexTask.addHandler(handler02);
        zenronexTask.addHandler(handler03);
        zenronexTask.addHandler(handler04);
        zenronexTask.addHandler(handler05);
        zenronexTask.addHandler(handler06);
        zenronexTask.addHandler(handler07);
        zenronexTask.addHandler(handler08);
        zenronexTask.addHandler(handler09);
        ZenronexCoreUtils.sendTask(zenronexTask);
    }

    /**
     * get industrial info
     *
     * @param callBack industrial UAV info callback
     */
    public void getIndustrialInfo(IIndustrialUavInfoCallback callBack) {

        // This is a single request. No listener is set, so unlike the polling classes nothing
        // repeats it.
        DownFlightTelemetry19Handler telemetry19Handler = new DownFlightTelemetry19Handler(
                false
        );

        ZenronexTask task = new ZenronexTask(callBack);
        task.addHandler(telemetry19Handler);
        ZenronexCoreUtils.sendTask(task);
    }
}
