/*
 * Keeps process-wide SDK state in static fields: the latest info objects, raw parameter byte
 * arrays, mode bytes and a telemetry flag, each with plain get and set access. Telemetry control
 * runs through this class. startTelemetry stores the callback and calls restartTelemetry, which
 * raises telemetryFlag and sends a new task with a DownFlightTelemetry1Handler. suspendTelemetry
 * only lowers the flag, and recoverTelemetry raises it and sends any task stored by setTask, once.
 * Listeners registered with addUavNotifier are called at once and again on every notifyUavInfo.
 * getFlightStage derives a waypoint stage from flightModeByte and the waypoint indices in
 * industrialUavInfo.
 */
package com.zenronex.core.cache;

import com.zenronex.api.handler.downflighttelemetry.DownFlightTelemetry1Handler;
import com.zenronex.api.inter.ITelemetryInfoCallback;
import com.zenronex.api.inter.IUavInfoCallback;
import com.zenronex.core.cache.data.FlightParam17Data;
import com.zenronex.entity.model.BatteryInfo;
import com.zenronex.entity.model.DfxInfo;
import com.zenronex.entity.model.HomeInfo;
import com.zenronex.entity.model.IndustrialUavInfo;
import com.zenronex.entity.model.ModuleInfo;
import com.zenronex.entity.model.RockerInfo;
import com.zenronex.entity.model.SensorInfo;
import com.zenronex.entity.model.TrackFollowWaypointParameter;
import com.zenronex.entity.model.UAVInfo;
import com.zenronex.entity.model.UavParam;
import com.zenronex.entity.model.VersionInfo;
import com.zenronex.entity.model.WayPointParameter;
import com.zenronex.entity.model.WaypointProgress;
import com.zenronex.task.ZenronexTask;
import com.zenronex.util.ZenronexCoreUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.lang3.ObjectUtils;

public class ZenronexSdkCache {

    /**
     * Set by startTelemetry or setTelemetryInfoCallback; restartTelemetry does nothing while it is
     * null, and each task it sends is built with this callback.
     */
    private static ITelemetryInfoCallback telemetryInfoCallback;

    /**
     * 控制终端实时解析遥测指令的标志
     */
    private static boolean telemetryFlag = false;

    /**
     * Task stored by setTask for recoverTelemetry, which sends it once and then sets it back to
     * null; restartTelemetry never assigns it.
     */
    private static ZenronexTask task = null;
    // 无人机遥测信息
    private static BatteryInfo batteryInfo = new BatteryInfo();

    private static HomeInfo homeInfo = new HomeInfo();

    private static ModuleInfo moduleInfo = new ModuleInfo();

    private static RockerInfo rockerInfo = new RockerInfo();
    // 地面轨迹航点
    private static TrackFollowWaypointParameter trackWaypoint = new TrackFollowWaypointParameter();

    private static UAVInfo uavInfo = new UAVInfo();

    /**
     * Listeners for notifyUavInfo; CopyOnWriteArrayList lets the notify loop iterate a snapshot
     * while addUavNotifier appends, so a listener added during a notification is first called on
     * the next one.
     */
    private static List<IUavInfoCallback> uavCallbacks = new CopyOnWriteArrayList<>();

    private static UavParam uavParam = new UavParam();

    private static VersionInfo versionInfo = new VersionInfo();

    private static DfxInfo dfxInfo = new DfxInfo();

    private static WayPointParameter wayPointParameter = new WayPointParameter();

    private static WaypointProgress waypointProgress = new WaypointProgress();

    /**
     * These raw buffers start at 7, 3, 4 and 8 bytes; the getters return the stored arrays
     * themselves, so writes through them change the shared cache, and the setters accept arrays of
     * any length.
     */
    private static byte[] paramBytes10 = new byte[7];

    /**
     * Starts null, unlike the other info fields, so readers of getFlightParam17Data must handle
     * null until a setter supplies an instance.
     */
    private static FlightParam17Data flightParam17Data;

    private static byte[] paramBytes21 = new byte[3];

    private static byte[] paramBytes24 = new byte[4];

    private static byte[] paramBytes28 = new byte[8];

    private static byte droneValue = 0;
    //旋转角度Byte值 0
    private static byte gimbalValue = 0;

    private static SensorInfo uavSensorInfo = new SensorInfo();

    private static SensorInfo moduleSensorInfo = new SensorInfo();

    /**
     * The default 0x10 is 16, not the 10 that getFlightStage checks, so the stage stays -1 until
     * another mode byte is stored.
     */
    private static byte flightModeByte = 0x10;

    private static IndustrialUavInfo industrialUavInfo = new IndustrialUavInfo();

    public static boolean isTelemetryFlag() {
        return telemetryFlag;
    }

    /**
     * 开始遥测
     * @param telemetryCallback 遥测回调
     */
    public static void startTelemetry(ITelemetryInfoCallback telemetryCallback) {
        telemetryInfoCallback = telemetryCallback;
        // Restarting right away makes a new callback take effect at once; passing null stores null
        // and no task is sent.
        restartTelemetry();
    }

    /**
     * 重启遥测
     */
    public static void restartTelemetry() {
        // 回调为空不重启遥测
        if (null == telemetryInfoCallback) {
            return;
        }

        telemetryFlag = true;

        DownFlightTelemetry1Handler telemetryHandler = new DownFlightTelemetry1Handler(true);

        // This local variable shadows the static task field, so the task kept for recoverTelemetry
        // is left as it was; each restart sends a fresh task carrying the current callback and one
        // handler.
        final ZenronexTask task = new ZenronexTask(telemetryInfoCallback);
        task.addHandler(telemetryHandler);

        ZenronexCoreUtils.sendTask(task);
    }

    /**
     * 暂停遥测
     */
    public static void suspendTelemetry() {
        // Only the flag is lowered here; no task is sent or removed.
        telemetryFlag = false;
    }

    /**
     * 恢复遥测
     */
    public static void recoverTelemetry() {
        telemetryFlag = true;

        // Clearing after sending means each stored task goes out at most once; a second recover
        // without a new setTask only raises the flag.
        if (null != task) {
            ZenronexCoreUtils.sendTask(task);
            task = null;
        }
    }

    public static ITelemetryInfoCallback getTelemetryInfoCallback() {
        return telemetryInfoCallback;
    }

    public static void setTelemetryInfoCallback(ITelemetryInfoCallback telemetryInfoCallback) {
        ZenronexSdkCache.telemetryInfoCallback = telemetryInfoCallback;
    }

    public static ZenronexTask getTask() {
        return task;
    }

    public static void setTask(ZenronexTask task) {
        ZenronexSdkCache.task = task;
    }

    public static BatteryInfo getBatteryInfo() {
        return batteryInfo;
    }

    public static void setBatteryInfo(BatteryInfo batteryInfo) {
        ZenronexSdkCache.batteryInfo = batteryInfo;
    }

    public static HomeInfo getHomeInfo() {
        return homeInfo;
    }

    public static void setHomeInfo(HomeInfo homeInfo) {
        ZenronexSdkCache.homeInfo = homeInfo;
    }

    public static ModuleInfo getModuleInfo() {
        return moduleInfo;
    }

    public static void setModuleInfo(ModuleInfo moduleInfo) {
        ZenronexSdkCache.moduleInfo = moduleInfo;
    }

    public static RockerInfo getRockerInfo() {
        return rockerInfo;
    }

    public static void setRockerInfo(RockerInfo rockerInfo) {
        ZenronexSdkCache.rockerInfo = rockerInfo;
    }

    public static TrackFollowWaypointParameter getTrackWaypoint() {
        return trackWaypoint;
    }

    public static void setTrackWaypoint(TrackFollowWaypointParameter trackWaypoint) {
        ZenronexSdkCache.trackWaypoint = trackWaypoint;
    }

    public static UAVInfo getUavInfo() {
        return uavInfo;
    }

    /**
     * 主动触发通知uav信息
     */
    public static void notifyUavInfo() {
        for (final IUavInfoCallback callback : uavCallbacks) {
            // Each listener receives its own ObjectUtils.clone result rather than the cached
            // uavInfo reference itself.
            callback.uavInfoCallback((UAVInfo) ObjectUtils.clone(uavInfo));
        }
    }

    /**
     * The callback is invoked with the current uavInfo before registration, so a callback already
     * in the list (matched by equals) still gets that call but is not added twice; a null callback
     * throws before anything is stored.
     */
    public static void addUavNotifier(IUavInfoCallback callback) {
        // 添加回调时进行一次回调，防止因未接收到新数据而导致不会回调初始值
        callback.uavInfoCallback((UAVInfo) ObjectUtils.clone(uavInfo));

        // 添加到回调列表中
        if (!uavCallbacks.contains(callback)) {
            uavCallbacks.add(callback);
        }
    }

    public static UavParam getUavParam() {
        return uavParam;
    }

    public static void setUavParam(UavParam uavParam) {
        ZenronexSdkCache.uavParam = uavParam;
    }

    public static VersionInfo getVersionInfo() {
        return versionInfo;
    }

    public static void setVersionInfo(VersionInfo versionInfo) {
        ZenronexSdkCache.versionInfo = versionInfo;
    }

    public static DfxInfo getDfxInfo() {
        return dfxInfo;
    }

    public static void setDfxInfo(DfxInfo dfxInfo) {
        ZenronexSdkCache.dfxInfo = dfxInfo;
    }

    public static WayPointParameter getWayPointParameter() {
        return wayPointParameter;
    }

    public static void setWayPointParameter(WayPointParameter wayPointParameter) {
        ZenronexSdkCache.wayPointParameter = wayPointParameter;
    }

    public static WaypointProgress getWaypointProgress() {
        return waypointProgress;
    }

    public static void setWaypointProgress(WaypointProgress waypointProgress) {
        ZenronexSdkCache.waypointProgress = waypointProgress;
    }

    public static byte[] getParamBytes10() {
        return paramBytes10;
    }

    public static void setParamBytes10(byte[] byte10) {
        ZenronexSdkCache.paramBytes10 = byte10;
    }

    public static FlightParam17Data getFlightParam17Data() {
        return flightParam17Data;
    }

    public static void setFlightParam17Data(FlightParam17Data flightParam17Data) {
        ZenronexSdkCache.flightParam17Data = flightParam17Data;
    }

    public static byte[] getParamBytes21() {
        return paramBytes21;
    }

    public static void setParamBytes21(byte[] byte21) {
        ZenronexSdkCache.paramBytes21 = byte21;
    }

    public static byte[] getParamBytes24() {
        return paramBytes24;
    }

    public static void setParamBytes24(byte[] paramBytes24) {
        ZenronexSdkCache.paramBytes24 = paramBytes24;
    }

    public static byte[] getParamBytes28() {
        return paramBytes28;
    }

    public static void setParamBytes28(byte[] byte28) {
        ZenronexSdkCache.paramBytes28 = byte28;
    }

    public static byte getDroneValue() {
        return droneValue;
    }

    public static void setDroneValue(byte droneVal) {
        ZenronexSdkCache.droneValue = droneVal;
    }

    public static byte getGimbalValue() {
        return gimbalValue;
    }

    public static void setGimbalValue(byte gimbalValue) {
        ZenronexSdkCache.gimbalValue = gimbalValue;
    }

    public static SensorInfo getUavSensorInfo() {
        return uavSensorInfo;
    }

    public static void setUavSensorInfo(SensorInfo uavSensorInfo) {
        ZenronexSdkCache.uavSensorInfo = uavSensorInfo;
    }

    public static SensorInfo getModuleSensorInfo() {
        return moduleSensorInfo;
    }

    public static void setModuleSensorInfo(SensorInfo moduleSensorInfo) {
        ZenronexSdkCache.moduleSensorInfo = moduleSensorInfo;
    }

    public static byte getFlightModeByte() {
        return flightModeByte;
    }

    public static void setFlightModeByte(byte flightModeByte) {
        ZenronexSdkCache.flightModeByte = flightModeByte;
    }

    public static IndustrialUavInfo getIndustrialUavInfo() {
        return industrialUavInfo;
    }

    public static void setIndustrialUavInfo(IndustrialUavInfo industrialUavInfo) {
        ZenronexSdkCache.industrialUavInfo = industrialUavInfo;
    }

    /**
     * Example: mode 10 with destination index 0 gives 0 even when the arrived index is also 0,
     * because that check runs first; mode 10 with destination 3 and arrived 3 gives 1; destination
     * 3 and arrived 2 gives -1; any other mode byte, such as the default 16, gives -1.
     */
    public static byte getFlightStage() {
        // 判断是否为航点飞行模式
        if (10 == flightModeByte) {
            // 判断飞行器是否飞往第一个点 （当前飞往的航点索引和初始索引相同）
            if (industrialUavInfo.getDestWayPointIndex() == 0) {
                return 0;
            }
            // 当前飞往的航点索引与已到达的航点索引相同
            if (industrialUavInfo.getDestWayPointIndex() == industrialUavInfo.getArrivedWayPointIndex()) {
                return 1;
            }
        }
        return -1;
    }
}
