/*
 * Decodes the 0xC8 telemetry sub-frame. It reads the battery, no-fly-zone and magnetic alarms from
 * bytes 37–38, flight-mode, home and motor flags from byte 39, and GPS, AHRS, connection and
 * current values from bytes 41–43. The results go into the cached DfxInfo, HomeInfo and ModuleInfo
 * and the shared flight-mode byte, then to whichever callback interfaces the notifier implements.
 * It runs after DownFlightTelemetry8Handler and can override the mode that handler stored.
 * getNextZenronexTask then queues DownFlightTelemetry10Handler.
 */
package com.zenronex.api.handler.downflighttelemetry;

import com.zenronex.api.handler.AbstractZenronexHandler;
import com.zenronex.api.handler.AbstractDownFlightTelemetryHandler;
import com.zenronex.api.inter.IDfxInfoCallback;
import com.zenronex.api.inter.IFlightModeCallback;
import com.zenronex.api.inter.IHomeInfoCallback;
import com.zenronex.api.inter.IModuleInfoCallback;
import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.core.cache.ZenronexSdkCache;
import com.zenronex.entity.context.ZenronexContext;
import com.zenronex.entity.model.DfxInfo;
import com.zenronex.entity.model.HomeInfo;
import com.zenronex.entity.model.ModuleInfo;
import com.zenronex.factory.BatteryAlarmFactory;
import com.zenronex.task.ZenronexTask;

import org.apache.commons.lang3.ObjectUtils;

public class DownFlightTelemetry9Handler extends AbstractDownFlightTelemetryHandler {
    public DownFlightTelemetry9Handler(boolean telemetryFlag) {
        super(telemetryFlag);
    }

    @Override
    public void handleProcess(ZenronexContext zenronexContext, IResultCodeCallback notifier) {
        byte[] body = rsp.getBody();

        byte batteryStateByte = (byte) (body[37] & 0xF); // 电池状态
        // The alarm string is overwritten in sequence, so the last matching condition wins:
        // magnetic error beats no-fly zone, which beats the battery alarm. For example, body[38] =
        // 0x06 sets bits 1 and 2 and reports the magnetic error.
        String zenronex_alarm = BatteryAlarmFactory.getBatteryAlarm(batteryStateByte);

        byte warnForForbidenFlight = (byte) (body[38] >> 2 & 0x1); // 禁飞区警告
        if (warnForForbidenFlight == (byte) 0x01) {
            zenronex_alarm = "com.qiwa.event.STATE_ARMING_NO_FLY_ZONE";
        }
        byte magneticErrorByte = (byte) (body[38] >> 1 & 0x1); // 是否磁场异常
        if (magneticErrorByte == (byte) 0x01) {
            zenronex_alarm = "com.qiwa.event.STATE_ARMING_MAG_ERROR";
        }

        byte position0 = (byte) (body[39] & 0x1);
        byte position1 = (byte) (body[39] >> 1 & 0x1);
        byte position4 = (byte) (body[39] >> 4 & 0x1);
        byte flightModeByte = ZenronexSdkCache.getFlightModeByte(); // 初始状态为上一状态
        // The first branch wins. For example, body[39] = 0x13 sets bits 0, 1 and 4 and yields
        // 0x0E, not 0x0F. If neither branch matches, the mode left by the previous handler is
        // kept.
        if ((byte) 0x01 == position0 && (byte) 0x01 == position4) {
            flightModeByte = (byte) 0x0E;
        } else if ((byte) 0x01 == position1) {
            flightModeByte = (byte) 0x0F;
        }
        ZenronexSdkCache.setFlightModeByte(flightModeByte);

        // Bit 5 is the home-valid flag and bit 7 (below) the motor-running flag, each masked to 0
        // or 1.
        byte homeValidByte = (byte) (body[39] >> 5 & 0x1); // 起飞点是否合法
        // 1：合法
        // 0：异常

        byte motorRunByte = (byte) (body[39] >> 7 & 0x1); // 电机是否运转
        // 0：未运转
        // 1：运转

        DfxInfo dfxInfo = ZenronexSdkCache.getDfxInfo();
        dfxInfo.setAlarmState(zenronex_alarm);
        dfxInfo.setMotorState(motorRunByte);
        dfxInfo.setMagneticError(magneticErrorByte);

        HomeInfo homeInfo = ZenronexSdkCache.getHomeInfo();
        homeInfo.setHomeValid(homeValidByte);

        ModuleInfo moduleInfo = ZenronexSdkCache.getModuleInfo();
        // Masks remove the sign extension of the byte: body[41] = 0xC5 gives a GPS count of 5 from
        // the low six bits and an AHRS state of 3 from the top two bits.
        moduleInfo.setGpsCount(body[41] & 0x3F);
        moduleInfo.setAhrsState(body[41] >> 6 & 0x3);
        // Bits 2–4 of byte 42 give a connection status in the range 0–7.
        moduleInfo.setConnectionStatus(body[42] >> 2 & 0x7);
        moduleInfo.setCurrentElectricity(body[43]);

        // The cache is updated even when there is no listener; a null notifier only skips the
        // callbacks.
        if (notifier == null) {
            return;
        }
        if (notifier instanceof IDfxInfoCallback) {
            ((IDfxInfoCallback) notifier).getDfxInfoCallback(((DfxInfo) ObjectUtils.clone(dfxInfo)));
        }
        if (notifier instanceof IHomeInfoCallback) {
            ((IHomeInfoCallback) notifier).homeInfoCallback(((HomeInfo) ObjectUtils.clone(homeInfo)));
        }
        if (notifier instanceof IModuleInfoCallback) {
            ((IModuleInfoCallback) notifier).moduleInfoCallback(((ModuleInfo) ObjectUtils.clone(moduleInfo)));
        }
        if (notifier instanceof IFlightModeCallback) {
            ((IFlightModeCallback) notifier).flightModeCallback(flightModeByte);
        }
    }

    @Override
    protected byte getTelemetrySubFrameId() {
        return (byte) 0xC8;
    }

    @Override
    protected ZenronexTask getNextZenronexTask(IResultCodeCallback notifier) {
        AbstractZenronexHandler queryHandler = new DownFlightTelemetry10Handler(true);
        ZenronexTask zenronexTask = new ZenronexTask(notifier);
        zenronexTask.addHandler(queryHandler);
        return zenronexTask;
    }
}
