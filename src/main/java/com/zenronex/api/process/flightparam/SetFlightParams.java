/*
 * Writes flight-controller and remote-controller parameters back to the aircraft as asynchronous
 * tasks. Several settings travel together in one upload handler, so a setter that changes one
 * field first reads the other fields of that group from ZenronexSdkCache and resends them
 * unchanged, sending -1 for them when the cached group is absent. Group 3 settings are applied by
 * editing the cached FlightParam17Data in place and then sending a handler built without
 * arguments. That group must therefore have been downloaded first; otherwise the callback receives
 * E000011 and nothing is sent. The reset methods queue several handlers with fixed values in one
 * task.
 */
package com.zenronex.api.process.flightparam;

import com.zenronex.api.handler.upflightparam.UpFlightParam10Handler;
import com.zenronex.api.handler.upflightparam.UpFlightParam17Handler;
import com.zenronex.api.handler.upflightparam.UpFlightParam21Handler;
import com.zenronex.api.handler.upflightparam.UpFlightParam24Handler;
import com.zenronex.api.handler.upflightparam.UpFlightParam9Handler;
import com.zenronex.api.inter.ISetRCModeResultCallback;
import com.zenronex.api.inter.IUavParamCallback;
import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.core.cache.ZenronexSdkCache;
import com.zenronex.core.cache.data.FlightParam17Data;
import com.zenronex.entity.model.UAVParam2;
import com.zenronex.entity.model.UavParam;
import com.zenronex.result.ResultCodes;
import com.zenronex.task.ZenronexTask;
import com.zenronex.util.ZenronexCoreUtils;

/**
 * 用于修改飞控参数的接口类
 *
 */
public class SetFlightParams {

    /**
     * 设置遥控器的摇杆模式
     *
     * @param mode     遥控器的摇杆模式值<br>
     *                 0：控制模式1；1：控制模式2；2：控制模式3；3：控制模式4 <br>
     *                 一般使用0：控制模式1和3：控制模式4，前者表示油门模式位置固定，后者表示油门有自回中功能。
     * @param callback 当异步任务执行完成后的结果回调函数
     */
    public void setJoystickMode(int mode, ISetRCModeResultCallback callback) {
        // mode is narrowed to byte; the documented values 0 to 3 pass through unchanged, and no
        // range check is made here.
        UpFlightParam9Handler handler = new UpFlightParam9Handler((byte) mode);
        ZenronexTask task = new ZenronexTask(callback);
        task.addHandler(handler);
        ZenronexCoreUtils.sendTask(task);
    }

    /**
     * 设置无人机的相对半径距离限制，有效值为0，30-4000
     *
     * @param radius   相对半径限制
     * @param callback 当异步任务执行完成后的结果回调函数
     */
    public void setRadiusLimit(short radius, IUavParamCallback callback) {
        // Handler 24 carries radius and height together, so the current height is read from the
        // cached group 1 to keep it from being overwritten.
        UavParam uavParam = ZenronexSdkCache.getUavParam();

        // When group 1 has not been cached, height goes out as -1, so a call made before any
        // download sends the new radius with height -1.
        int height = -1;
        if (uavParam.getParam1() != null) {
            height = uavParam.getParam1().getHeightLimit();
        }

        // radius is passed as given; the documented range of 0 or 30 to 4000 is not checked before
        // sending.
        UpFlightParam24Handler handler = new UpFlightParam24Handler(radius, (short) height);
        ZenronexTask task = new ZenronexTask(callback);
        task.addHandler(handler);
        ZenronexCoreUtils.sendTask(task);
    }

    /**
     * 设置无人机的相对高度限制，有效值为0，10-500
     *
     * @param height   相对高度限制
     * @param callback 当异步任务执行完成后的结果回调函数
     */
    public void setAltitudeLimit(short height, IUavParamCallback callback) {
        UavParam uavParam = ZenronexSdkCache.getUavParam();

        // This mirrors setRadiusLimit: the cached radius is kept and only height changes, and
        // without a cached group 1 the radius is sent as -1.
        int radius = -1;
        if (uavParam.getParam1() != null) {
            radius = uavParam.getParam1().getRadiusLimit();
        }

        UpFlightParam24Handler handler = new UpFlightParam24Handler((short) radius, height);
        ZenronexTask task = new ZenronexTask(callback);
        task.addHandler(handler);
        ZenronexCoreUtils.sendTask(task);
    }

    /**
     * 设置飞控失控时的动作，有效值为0,1,2，对应含义为；<br>
     * 0 无人机在空中悬停；<br>
     * 1 无人机自动返航；<br>
     * 2 无人机自动降落。
     *
     * @param action   飞控失控时的动作
     * @param callback 当异步任务执行完成后的结果回调函数
     */
    public void setLoseControl(int action, IUavParamCallback callback) {
        // Handler 21 takes the link-fail action, gimbal tilt rate, return height and manual
        // maximum speed together. This setter and the three after it each replace one of these and
        // copy the other three from the cached group 2.
        UavParam uavParam = ZenronexSdkCache.getUavParam();
        UAVParam2 uavParam2 = uavParam.getParam2();

        // Each cached field is narrowed by a cast; without a cached group 2 all three become -1,
        // so for example turnBackHeight is sent as (short) -1.
        byte gimbalTiltRate = uavParam2 == null ? -1 : (byte) uavParam2.getGimbalTiltRate();
        short turnBackHeight = uavParam2 == null ? -1 : (short) uavParam2.getTurnBackHeight();
        byte maxVByhand = uavParam2 == null ? -1 : (byte) uavParam2.getMaxVByhand();
        UpFlightParam21Handler handler = new UpFlightParam21Handler((byte) action, gimbalTiltRate, turnBackHeight, maxVByhand);
        ZenronexTask task = new ZenronexTask(callback);
        task.addHandler(handler);
        ZenronexCoreUtils.sendTask(task);
    }

    /**
     * 设置航线过程中云台角度调节速率，有效值为0：不可调；1：10°/s; 2：20°/s; 3：30°/s）
     *
     * @param rate     云台调节速率
     * @param callback 当异步任务执行完成后的结果回调函数
     */
    public void setGimbalTileRate(int rate, IUavParamCallback callback) {
        UavParam uavParam = ZenronexSdkCache.getUavParam();
        UAVParam2 uavParam2 = uavParam.getParam2();

        byte action = uavParam2 == null ? -1 : (byte) uavParam2.getLinkFailAction();
        short turnBackHeight = uavParam2 == null ? -1 : (short) uavParam2.getTurnBackHeight();
        byte maxVByhand = uavParam2 == null ? -1 : (byte) uavParam2.getMaxVByhand();
        // rate fills the second position, while action, return height and speed keep their cached
        // values.
        UpFlightParam21Handler handler = new UpFlightParam21Handler(action, (byte) rate, turnBackHeight, maxVByhand);
        ZenronexTask task = new ZenronexTask(callback);
        task.addHandler(handler);
        ZenronexCoreUtils.sendTask(task);
    }

    /**
     * 设置一键返航高度，有效值范围为20,…,500
     *
     * @param backHeight 一键返航高度值
     * @param callback   当异步任务执行完成后的结果回调函数
     */
    public void setBackAltitude(short backHeight, IUavParamCallback callback) {
        UavParam uavParam = ZenronexSdkCache.getUavParam();
        UAVParam2 uavParam2 = uavParam.getParam2();

        byte action = uavParam2 == null ? -1 : (byte) uavParam2.getLinkFailAction();
        byte gimbalTiltRate = uavParam2 == null ? -1 : (byte) uavParam2.getGimbalTiltRate();
        byte maxVByhand = uavParam2 == null ? -1 : (byte) uavParam2.getMaxVByhand();
        // backHeight is already a short and fills the third position without a cast.
        UpFlightParam21Handler handler = new UpFlightParam21Handler(action, gimbalTiltRate, backHeight, maxVByhand);
        ZenronexTask task = new ZenronexTask(callback);
        task.addHandler(handler);
        ZenronexCoreUtils.sendTask(task);
    }

    /**
     * 设置无人机的最大手动飞行速度，有效值范围为3,…,15
     *
     * @param maxSpeed 最大手动飞行速度值
     * @param callback 当异步任务执行完成后的结果回调函数
     */
    public void setMaxVelocityByHand(int maxSpeed, IUavParamCallback callback) {
        UavParam uavParam = ZenronexSdkCache.getUavParam();
        UAVParam2 uavParam2 = uavParam.getParam2();

        byte action = uavParam2 == null ? -1 : (byte) uavParam2.getLinkFailAction();
        byte gimbalTiltRate = uavParam2 == null ? -1 : (byte) uavParam2.getGimbalTiltRate();
        short turnBackHeight = uavParam2 == null ? -1 : (short) uavParam2.getTurnBackHeight();
        // maxSpeed is narrowed to byte; the documented values 3 to 15 fit, but 300 would be sent
        // as 44.
        UpFlightParam21Handler handler = new UpFlightParam21Handler(action, gimbalTiltRate, turnBackHeight, (byte) maxSpeed);
        ZenronexTask task = new ZenronexTask(callback);
        task.addHandler(handler);
        ZenronexCoreUtils.sendTask(task);
    }

    /**
     * 设置飞手技术等级，仅固定翼有此参数
     *
     * @param skillLevel 飞手等级
     * @param callback   当异步任务执行完成后的结果回调函数
     */
    public void setSkillLevel(int skillLevel, IUavParamCallback callback) {
        // The skill level is uploaded alone through handler 10 and needs no cached data.
        UpFlightParam10Handler handler = new UpFlightParam10Handler((byte) skillLevel);
        ZenronexTask task = new ZenronexTask(callback);
        task.addHandler(handler);
        ZenronexCoreUtils.sendTask(task);
    }

    /**
     * 设置飞控参数3中的自旋转速，有效值范围为3,…,15
     *
     * @param spinVelocity 自旋转速
     * @param callback     当异步任务执行完成后的结果回调函数
     */
    public void setSpinVelocity(int spinVelocity, IUavParamCallback callback) {
        // Group 3 is edited in place: the cached FlightParam17Data is fetched and, if present,
        // changed before the upload handler is built.
        FlightParam17Data flightParam17Data = ZenronexSdkCache.getFlightParam17Data();

        // Without a cached group 3, the callback is invoked at once with E000011 and the method
        // returns without sending anything.
        if (flightParam17Data == null) {
            callback.resultCodeCallback(ResultCodes.E000011, ResultCodes.E000011_DES);
            return;
        }
        // The new value is written into the shared cached object, and nothing in this method
        // reverts it if the upload later fails.
        flightParam17Data.setSpinVelocity((byte) spinVelocity);
        // The handler is created without arguments, after the cached object already holds the new
        // value.
        UpFlightParam17Handler handler = new UpFlightParam17Handler();
        ZenronexTask task = new ZenronexTask(callback);
        task.addHandler(handler);
        ZenronexCoreUtils.sendTask(task);
    }

    /**
     * 设置飞控参数3中的起飞高度，有效值范围为1,…,50
     *
     * @param takeOffHeight 起飞高度
     * @param callback      当异步任务执行完成后的结果回调函数
     */
    public void setTakeOffHeight(int takeOffHeight, IResultCodeCallback callback) {
        FlightParam17Data flightParam17Data = ZenronexSdkCache.getFlightParam17Data();

        if (flightParam17Data == null) {
            callback.resultCodeCallback(ResultCodes.E000011, ResultCodes.E000011_DES);
            return;
        }

        // Follows the same pattern as setSpinVelocity; the documented range of 1 to 50 survives
        // the byte cast unchanged.
        flightParam17Data.setTakeOffHeight((byte) takeOffHeight);
        UpFlightParam17Handler handler17 = new UpFlightParam17Handler();
        ZenronexTask task = new ZenronexTask(callback);
        task.addHandler(handler17);
        ZenronexCoreUtils.sendTask(task);
    }

    /**
     * 设置飞控参数3中的失控后悬停时间，有效值范围为0,1,…,20 单位秒
     *
     * @param failHoverTime 失控后悬停时间
     * @param callback      当异步任务执行完成后的结果回调函数
     */
    public void setFailHoverTime(int failHoverTime, IResultCodeCallback callback) {
        FlightParam17Data flightParam17Data = ZenronexSdkCache.getFlightParam17Data();

        if (flightParam17Data == null) {
            callback.resultCodeCallback(ResultCodes.E000011, ResultCodes.E000011_DES);
            return;
        }

        // The hover time in seconds, 0 to 20 per the Javadoc, is written into the cached group
        // before the upload.
        flightParam17Data.setFailHoverTime((byte) failHoverTime);
        UpFlightParam17Handler handler17 = new UpFlightParam17Handler();
        ZenronexTask task = new ZenronexTask(callback);
        task.addHandler(handler17);
        ZenronexCoreUtils.sendTask(task);
    }

    /**
     * 设置飞控参数3中的返航速度，范围为3,…,15
     *
     * @param goHomeVelocity 返航速度
     * @param callback       当异步任务执行完成后的结果回调函数
     */
    public void setGoHomeVelocity(int goHomeVelocity, IResultCodeCallback callback) {
        FlightParam17Data flightParam17Data = ZenronexSdkCache.getFlightParam17Data();
        if (flightParam17Data == null) {
            callback.resultCodeCallback(ResultCodes.E000011, ResultCodes.E000011_DES);
            return;
        }

        // The return speed is stored in the cached group 3 the same way before the handler is
        // built.
        flightParam17Data.setGoHomeVelocity((byte) goHomeVelocity);
        UpFlightParam17Handler handler17 = new UpFlightParam17Handler();
        ZenronexTask task = new ZenronexTask(callback);
        task.addHandler(handler17);
        ZenronexCoreUtils.sendTask(task);
    }

    /**
     * 重置飞控参数
     *
     * @param callback 当异步任务执行完成后的结果回调函数
     */
    public void resetFlightParams(IUavParamCallback callback) {
        // Restores fixed values across three handlers in one task; only the gimbal tilt rate is
        // carried over from the cache, or sent as -1 if group 2 is absent.
        UavParam uavParam = ZenronexSdkCache.getUavParam();
        UAVParam2 uavParam2 = uavParam.getParam2();

        byte gimbalTiltRate = uavParam2 == null ? -1 : (byte) uavParam2.getGimbalTiltRate();
        // Radius 300 and height 120 lie inside the ranges documented on setRadiusLimit and
        // setAltitudeLimit.
        UpFlightParam24Handler handler01 = new UpFlightParam24Handler((short) 300, (short) 120);
        // Per the setLoseControl and setBackAltitude docs, action 1 is automatic return and 20 is
        // the lowest return height; the speed 8 lies within the manual range of 3 to 15.
        UpFlightParam21Handler handler02 = new UpFlightParam21Handler((byte) 1, gimbalTiltRate, (short) 20, (byte) 8);
        // The skill level is reset to 0 in the same task, after the two group updates.
        UpFlightParam10Handler handler03 = new UpFlightParam10Handler((byte) 0);

        ZenronexTask task = new ZenronexTask(callback);
        task.addHandler(handler01);
        task.addHandler(handler02);
        task.addHandler(handler03);
        ZenronexCoreUtils.sendTask(task);
    }

    /**
     * 重置遥控器参数
     *
     * @param callback 当异步任务执行完成后的结果回调函数
     */
    public void resetRCParams(IUavParamCallback callback) {
        // Resets the gimbal tilt rate to 2, which the setGimbalTileRate doc lists as 20°/s, and
        // the spin velocity to 10, while the other group 2 fields are kept from the cache.
        UavParam uavParam = ZenronexSdkCache.getUavParam();
        UAVParam2 uavParam2 = uavParam.getParam2();

        byte action = uavParam2 == null ? (byte) (-1) : (byte) uavParam2.getLinkFailAction();
        short turnBackHeight = uavParam2 == null ? (short) (-1) : (short) uavParam2.getTurnBackHeight();
        byte maxVByhand = uavParam2 == null ? (byte) (-1) : (byte) uavParam2.getMaxVByhand();
        UpFlightParam21Handler handler01 = new UpFlightParam21Handler(action, (byte) 2, turnBackHeight, maxVByhand);

        // This check runs after handler01 is built but before anything is sent, so a missing group
        // 3 aborts the whole reset with E000011, including the group 2 change.
        FlightParam17Data flightParam17Data = ZenronexSdkCache.getFlightParam17Data();
        if (flightParam17Data == null) {
            callback.resultCodeCallback(ResultCodes.E000011, ResultCodes.E000011_DES);
            return;
        }
        // The cached group 3 is changed in place before the task exists, as in setSpinVelocity.
        flightParam17Data.setSpinVelocity((byte) 10);
        UpFlightParam17Handler handler02 = new UpFlightParam17Handler();

        ZenronexTask task = new ZenronexTask(callback);
        task.addHandler(handler01);
        task.addHandler(handler02);
        ZenronexCoreUtils.sendTask(task);
    }
}
