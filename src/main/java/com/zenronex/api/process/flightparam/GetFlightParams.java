/*
 * Requests flight-controller parameters from the aircraft through asynchronous tasks. Each method
 * creates parameter download handlers, places them in one ZenronexTask together with the caller's
 * callback, and sends the task through ZenronexCoreUtils.sendTask. downloadFlightParams bundles
 * the four handlers that the getUavParamNInfo methods send one at a time. getJoystickMode uses its
 * own handler and callback type.
 */
package com.zenronex.api.process.flightparam;

import com.zenronex.api.handler.downflightparam.DownFlightParam10Handler;
import com.zenronex.api.handler.downflightparam.DownFlightParam17Handler;
import com.zenronex.api.handler.downflightparam.DownFlightParam21Handler;
import com.zenronex.api.handler.downflightparam.DownFlightParam24Handler;
import com.zenronex.api.handler.downflightparam.DownFlightParam9Handler;
import com.zenronex.api.inter.IRCModeCallback;
import com.zenronex.api.inter.IUavParamCallback;
import com.zenronex.task.ZenronexTask;
import com.zenronex.util.ZenronexCoreUtils;

/**
 * 用于获取飞控参数的接口类
 *
 */
public class GetFlightParams{
    /**
     * 下载所有的飞控参数，详细参见UavParam结构
     *
     * @param callback 当异步任务执行完成后的结果回调函数
     */
    public void downloadFlightParams(IUavParamCallback callback) {
        // Handlers are added in the order 24, 21, 17, 10, matching parameter groups 1 to 4 as the
        // methods below send them singly, and one callback covers the whole batch.
        DownFlightParam24Handler handler24 = new DownFlightParam24Handler();
        DownFlightParam21Handler handler21 = new DownFlightParam21Handler();
        DownFlightParam17Handler handler17 = new DownFlightParam17Handler();
        DownFlightParam10Handler handler10 = new DownFlightParam10Handler();

        ZenronexTask task = new ZenronexTask(callback);
        task.addHandler(handler24);
        task.addHandler(handler21);
        task.addHandler(handler17);
        task.addHandler(handler10);
        ZenronexCoreUtils.sendTask(task);
    }

    /**
     * 获取遥控器的摇杆模式
     *
     * @param callback 当异步任务执行完成后的结果回调函数
     */
    public void getJoystickMode(IRCModeCallback callback) {
        // Handler 9 serves only the joystick mode and reports through IRCModeCallback rather than
        // IUavParamCallback.
        DownFlightParam9Handler handler = new DownFlightParam9Handler();
        ZenronexTask task = new ZenronexTask(callback);
        task.addHandler(handler);
        ZenronexCoreUtils.sendTask(task);
    }

    /**
     * 下载飞控参数1，包含客户四角所述区间、相对飞行半径限制、距地飞行高度限制、夜航灯
     *
     * @param callback 当异步任务执行完成后的结果回调函数
     */
    public void getUavParam1Info(IUavParamCallback callback) {
        // Fetches group 1 alone; the same handler comes first in the downloadFlightParams batch.
        DownFlightParam24Handler handler = new DownFlightParam24Handler();
        ZenronexTask task = new ZenronexTask(callback);
        task.addHandler(handler);
        ZenronexCoreUtils.sendTask(task);
    }

    /**
     * 下载飞控参数2，包含三个一键返航选项、手动最大高度、手动最大速度、俯仰倾斜限制； 多旋翼特有参数：方向辅助、模式下限灰度、下降保护开关
     *
     * @param callback 当异步任务执行完成后的结果回调函数
     */
    public void getUavParam2Info(IUavParamCallback callback) {
        DownFlightParam21Handler handler = new DownFlightParam21Handler();
        ZenronexTask task = new ZenronexTask(callback);
        task.addHandler(handler);
        ZenronexCoreUtils.sendTask(task);
    }

    /**
     * 下载飞控参数3，控制飞机飞行的重要参数，包含：自旋角速度、落地转速、悬停转速、悬停时间、电机转速上下限、悬停受控范围、飞行模式、最大下降速度、飞行安全上限
     *
     * @param callback 当异步任务执行完成后的结果回调函数
     */
    public void getUavParam3Info(IUavParamCallback callback) {
        DownFlightParam17Handler handler = new DownFlightParam17Handler();
        ZenronexTask task = new ZenronexTask(callback);
        task.addHandler(handler);
        ZenronexCoreUtils.sendTask(task);
    }

    /**
     * 下载飞控参数4，目前仅获取飞行阶段
     *
     * @param callback 当异步任务执行完成后的结果回调函数
     */
    public void getUavParam4Info(IUavParamCallback callback) {
        // Group 4 uses handler 10, the same number SetFlightParams writes through
        // UpFlightParam10Handler.
        DownFlightParam10Handler handler = new DownFlightParam10Handler();
        ZenronexTask task = new ZenronexTask(callback);
        task.addHandler(handler);
        ZenronexCoreUtils.sendTask(task);
    }
}
