/*
 * Exposes flight-control commands and telemetry queries as asynchronous requests. Most methods
 * build one or more command or telemetry handlers. They add those handlers in a fixed order to a
 * single ZenronexTask that owns the caller's callback, then pass the task to
 * ZenronexCoreUtils.sendTask, so results arrive through the callback rather than as return values.
 * getUavInfo instead registers its callback with ZenronexSdkCache as an update notifier.
 * rotateDroneAndGimbal sends no task; it only writes two values into that cache. The class keeps
 * no state of its own, so any instance behaves the same.
 */
package com.zenronex.api.process.commoninfo;

import com.zenronex.api.handler.command.NormalCommandHandler;
import com.zenronex.api.handler.command.TimerCommandHandler;
import com.zenronex.api.handler.downflighttelemetry.DownFlightTelemetry10Handler;
import com.zenronex.api.handler.downflighttelemetry.DownFlightTelemetry11Handler;
import com.zenronex.api.handler.downflighttelemetry.DownFlightTelemetry12Handler;
import com.zenronex.api.handler.downflighttelemetry.DownFlightTelemetry4Handler;
import com.zenronex.api.handler.downflighttelemetry.DownFlightTelemetry5Handler;
import com.zenronex.api.handler.downflighttelemetry.DownFlightTelemetry6Handler;
import com.zenronex.api.handler.downflighttelemetry.DownFlightTelemetry7Handler;
import com.zenronex.api.handler.downflighttelemetry.DownFlightTelemetry8Handler;
import com.zenronex.api.handler.downflighttelemetry.DownFlightTelemetry9Handler;
import com.zenronex.api.inter.IBatteryInfoCallback;
import com.zenronex.api.inter.ICommandResultCallback;
import com.zenronex.api.inter.IDfxInfoCallback;
import com.zenronex.api.inter.IFlightModeCallback;
import com.zenronex.api.inter.IHomeInfoCallback;
import com.zenronex.api.inter.IModuleInfoCallback;
import com.zenronex.api.inter.IUavInfoCallback;
import com.zenronex.core.cache.ZenronexSdkCache;
import com.zenronex.task.ZenronexTask;
import com.zenronex.util.ZenronexCoreUtils;

/**
 * 用于飞控相关命令或查询飞控相关信息的接口类
 *
 */
public class FlightController{

    /**
     * 执行普通指令
     *
     * @param commandId 指令id
     * @param callback  当异步任务执行完成后的结果回调函数
     */
    public void excuteNormalCommand(byte commandId, ICommandResultCallback callback) {
        // The caller supplies the raw command id, which is passed through unchanged; one task with
        // one handler is sent, so the callback reports on that single command.
        NormalCommandHandler commander = new NormalCommandHandler(commandId);
        ZenronexTask task = new ZenronexTask(callback);
        task.addHandler(commander);
        ZenronexCoreUtils.sendTask(task);
    }

    /**
     * 执行定时指令
     *
     * @param commandId 指令id
     * @param period    定时指令的周期
     * @param callback  当异步任务执行完成后的结果回调函数
     */
    public void excuteTimerCommand(byte commandId, long period, ICommandResultCallback callback) {
        // Follows the same path as the normal command, but the handler also carries period;
        // nothing here checks that period is positive.
        TimerCommandHandler commander = new TimerCommandHandler(commandId, period);
        ZenronexTask task = new ZenronexTask(callback);
        task.addHandler(commander);
        ZenronexCoreUtils.sendTask(task);
    }

    /**
     * 自动起飞飞行器
     *
     * @param callback 当异步任务执行完成后的结果回调函数
     */
    public void takeoff(ICommandResultCallback callback) {
        // Two command handlers, with ids 32 then 64, go into one task, so the caller gets a single
        // callback for both instead of one per command. The add order below fixes the order in
        // which the task receives them.
        NormalCommandHandler startMotorHandler = new NormalCommandHandler((byte) 32);
        NormalCommandHandler takeoffHandler = new NormalCommandHandler((byte) 64);
        ZenronexTask task = new ZenronexTask(callback);
        task.addHandler(startMotorHandler);
        task.addHandler(takeoffHandler);
        ZenronexCoreUtils.sendTask(task);
    }

    /**
     * 自动降落
     *
     * @param callback 当异步任务执行完成后的结果回调函数
     */
    public void landing(ICommandResultCallback callback) {
        // This shortcut and the ones below it differ only in the fixed id they pass to
        // NormalCommandHandler (65 here) and build one handler per task.
        NormalCommandHandler handler = new NormalCommandHandler((byte) 65);
        ZenronexTask task = new ZenronexTask(callback);
        task.addHandler(handler);
        ZenronexCoreUtils.sendTask(task);
    }

    /**
     * 自动返航
     *
     * @param callback 当异步任务执行完成后的结果回调函数
     */
    public void goHome(ICommandResultCallback callback) {
        NormalCommandHandler handler = new NormalCommandHandler((byte) 68);
        ZenronexTask task = new ZenronexTask(callback);
        task.addHandler(handler);
        ZenronexCoreUtils.sendTask(task);
    }

    /**
     * 电机断电
     *
     * @param callback 当异步任务执行完成后的结果回调函数
     */
    public void stop(ICommandResultCallback callback) {
        NormalCommandHandler handler = new NormalCommandHandler((byte) 35);
        ZenronexTask task = new ZenronexTask(callback);
        task.addHandler(handler);
        ZenronexCoreUtils.sendTask(task);
    }

    /**
     * 重置飞行
     *
     * @param callback 当异步任务执行完成后的结果回调函数
     */
    public void resetFlight(ICommandResultCallback callback) {
        NormalCommandHandler handler = new NormalCommandHandler((byte) 67);
        ZenronexTask task = new ZenronexTask(callback);
        task.addHandler(handler);
        ZenronexCoreUtils.sendTask(task);
    }

    /**
     * 获取无人机的电池信息，包含电池电量，电压、电流、温度
     *
     * @param callback 当异步任务执行完成后的结果回调函数
     */
    public void getBatteryInfo(IBatteryInfoCallback callback) {
        // Four telemetry handlers, each built with the flag false, are grouped into one task, so
        // IBatteryInfoCallback is answered once for the whole set.
        DownFlightTelemetry4Handler handler04 = new DownFlightTelemetry4Handler(false);
        DownFlightTelemetry5Handler handler05 = new DownFlightTelemetry5Handler(false);
        DownFlightTelemetry6Handler handler06 = new DownFlightTelemetry6Handler(false);
        DownFlightTelemetry7Handler handler07 = new DownFlightTelemetry7Handler(false);
        ZenronexTask task = new ZenronexTask(callback);
        task.addHandler(handler04);
        task.addHandler(handler05);
        task.addHandler(handler06);
        task.addHandler(handler07);
        ZenronexCoreUtils.sendTask(task);
    }

    /**
     * 获取无人机的模块信息，主要用于查看无人机和遥控器以及无线数传的版本信息
     *
     * @param callback 当异步任务执行完成后的结果回调函数
     */
    public void getModuleInfo(IModuleInfoCallback callback) {
        // Handlers 9, 11 and 12 are requested together; 9 and 11 also appear in getHomeInfo, but
        // each call creates fresh instances.
        DownFlightTelemetry9Handler handler09 = new DownFlightTelemetry9Handler(false);
        DownFlightTelemetry11Handler handler11 = new DownFlightTelemetry11Handler(false);
        DownFlightTelemetry12Handler handler12 = new DownFlightTelemetry12Handler(false);

        ZenronexTask task = new ZenronexTask(callback);
        task.addHandler(handler09);
        task.addHandler(handler11);
        task.addHandler(handler12);

        ZenronexCoreUtils.sendTask(task);
    }

    /**
     * 获取无人机的Home点信息，包含无人机点、遥控器Home点、手机home点和Client点的经纬度信息
     *
     * @param callback 当异步任务执行完成后的结果回调函数
     */
    public void getHomeInfo(IHomeInfoCallback callback) {
        // Shares handlers 9 and 11 with getModuleInfo and adds handler 10; the callback type
        // decides which result interface receives the data.
        DownFlightTelemetry9Handler handler09 = new DownFlightTelemetry9Handler(false);
        DownFlightTelemetry10Handler handler10 = new DownFlightTelemetry10Handler(false);
        DownFlightTelemetry11Handler handler11 = new DownFlightTelemetry11Handler(false);

        ZenronexTask task = new ZenronexTask(callback);
        task.addHandler(handler09);
        task.addHandler(handler10);
        task.addHandler(handler11);

        ZenronexCoreUtils.sendTask(task);
    }

    /**
     * 获取无人机的实时的状态、位置和速度信息
     *
     * @param callback 当有无人机信息更新时回调
     */
    public void getUavInfo(IUavInfoCallback callback) {
        // No request is sent here; the callback is only handed to the cache's notifier registry,
        // so it is meant to fire on updates rather than once.
        ZenronexSdkCache.addUavNotifier(callback);
    }

    /**
     * 获取无人机的航线相关信息
     *
     * @param callback 当异步任务执行完成后的结果回调函数
     */
    public void getDfxInfo(IDfxInfoCallback callback) {
        // Sends the same handlers 8 and 9 as getFlightMode; only the callback interface differs.
        DownFlightTelemetry8Handler handler08 = new DownFlightTelemetry8Handler(false);
        DownFlightTelemetry9Handler handler09 = new DownFlightTelemetry9Handler(false);
        ZenronexTask task = new ZenronexTask(callback);
        task.addHandler(handler08);
        task.addHandler(handler09);
        ZenronexCoreUtils.sendTask(task);
    }

    /**
     * 控制无人机旋转和拍照，drone和camera值的含义：<br>
     * 对于旋转无人机而言：<br>
     * 0:无人机不旋转<br>
     * 1:左转 <br>
     * 2:右转
     * 对于控制相机而言：<br>
     * 0:相机不拍照；<br>
     * 1:相机拍照
     *
     * @param drone  无人机旋转标志
     * @param camera 相机拍照标志
     */
    public void rotateDroneAndGimbal(int drone, int camera) {
        // Both ints are narrowed to byte by keeping their low 8 bits, so the documented values 0
        // to 2 pass unchanged, while 258 would become 2. The values are only stored in the cache,
        // and this method sends nothing itself.
        ZenronexSdkCache.setDroneValue((byte) drone);
        ZenronexSdkCache.setGimbalValue((byte) camera);
    }

    /**
     * 获取飞控的当前的控制模式
     *
     * @param callback 当异步任务执行完成后的结果回调函数
     */
    public void getFlightMode(IFlightModeCallback callback) {
        // Uses the same handler list as getDfxInfo, with new instances on every call.
        DownFlightTelemetry8Handler handler08 = new DownFlightTelemetry8Handler(false);
        DownFlightTelemetry9Handler handler09 = new DownFlightTelemetry9Handler(false);
        ZenronexTask task = new ZenronexTask(callback);
        task.addHandler(handler08);
        task.addHandler(handler09);
        ZenronexCoreUtils.sendTask(task);
    }
}
