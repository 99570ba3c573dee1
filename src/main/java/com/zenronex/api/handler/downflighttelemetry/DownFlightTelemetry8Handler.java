/*
 * Decodes one downlink telemetry sub-frame, id 0xC7, from the response body into the SDK-wide
 * cache and then notifies listeners. handleProcess reads flight-mode bit fields from body bytes
 * 37–41 and maps them to an SDK flight-mode number. It then updates the cached DfxInfo and
 * VersionInfo and calls whichever callback interfaces the notifier implements. The cached
 * flight-mode byte is shared with DownFlightTelemetry9Handler, which starts from the value stored
 * here and may override it. getNextZenronexTask continues the chain by queueing a
 * DownFlightTelemetry9Handler for the same notifier.
 */
package com.zenronex.api.handler.downflighttelemetry;

import com.zenronex.api.handler.AbstractZenronexHandler;
import com.zenronex.api.handler.AbstractDownFlightTelemetryHandler;
import com.zenronex.api.inter.IDfxInfoCallback;
import com.zenronex.api.inter.IFlightModeCallback;
import com.zenronex.api.inter.IVersionInfoCallback;
import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.core.cache.ZenronexSdkCache;
import com.zenronex.entity.context.ZenronexContext;
import com.zenronex.entity.model.DfxInfo;
import com.zenronex.entity.model.VersionInfo;
import com.zenronex.task.ZenronexTask;

import org.apache.commons.lang3.ObjectUtils;

public class DownFlightTelemetry8Handler extends AbstractDownFlightTelemetryHandler {
    public DownFlightTelemetry8Handler(boolean telemetryFlag) {
        super(telemetryFlag);
    }

    @Override
    public void handleProcess(ZenronexContext zenronexContext, IResultCodeCallback notifier) {
        byte[] body = rsp.getBody();

        byte flight_mode = body[37]; // 飞行模式
        // The shift acts on the sign-extended int, but the 0x1f mask keeps only the original bits
        // 3–7, so the sub-mode is always 0–31; e.g. body[38] = 0x38 gives 7.
        byte cruise_sub_mode = (byte) (body[38] >> 3 & 0x1f); // 定距巡航 子模式
        byte gps_hold_heading_mode = (byte) (body[40] & 0x3);
        byte gimbal_control_mode = (byte) (body[41] >> 6 & 0x3); // 云台指令控制模式
        byte follow_cruise_sub_mode = (byte) (body[39] >> 3 & 0x1f); // 跟随巡航 子模式

        // Byte 41 feeds three fields: bits 6–7 give the gimbal control mode above, bits 1–3 give
        // the gimbal state and bit 0 gives the OSD link flag.
        byte gimbalStateByte = (byte) (body[41] >> 1 & 0x7); // 云台状态
        byte linkStateForOSDByte = (byte) (body[41] & 0x01); // OSD通信状态

        // If a frame matches no branch below, the previous mode stays in place rather than being
        // reset. The branches are tested in order and the first match wins. For example,
        // flight_mode 0x07 with follow sub-mode 10 yields 0x03. flight_mode 0x03 with both
        // gps_hold_heading_mode 1 and gimbal_control_mode 2 yields 0x01, not 0x02.
        byte flightModeByte = ZenronexSdkCache.getFlightModeByte(); // 初始状态为上一状态
        // 根据飞行模式及子模式映射为SDK飞行模式编号
        if (flight_mode == (byte) 0x06) {
            flightModeByte = (byte) 0x00;
        } else if (flight_mode == (byte) 0x03 && gps_hold_heading_mode == (byte) 1) {
            flightModeByte = (byte) 0x01;
        } else if (flight_mode == (byte) 0x03 && gimbal_control_mode == (byte) 2) {
            flightModeByte = (byte) 0x02;
        } else if (flight_mode == (byte) 0x07 && follow_cruise_sub_mode == (byte) 10) {
            flightModeByte = (byte) 0x03;
        } else if (flight_mode == (byte) 0x07 && follow_cruise_sub_mode == (byte) 11) {
            flightModeByte = (byte) 0x04;
        } else if (flight_mode == (byte) 0x07 && follow_cruise_sub_mode == (byte) 12) {
            flightModeByte = (byte) 0x05;
        } else if (flight_mode == (byte) 0x07 && follow_cruise_sub_mode == (byte) 9) {
            flightModeByte = (byte) 0x06;
        } else if (flight_mode == (byte) 0x07 && follow_cruise_sub_mode == (byte) 13) {
            flightModeByte = (byte) 0x07;
        } else if (flight_mode == (byte) 0x04 && cruise_sub_mode == (byte) 7) {
            flightModeByte = 0x08;
        } else if (flight_mode == (byte) 0x04 && cruise_sub_mode == (byte) 6) {
            flightModeByte = 0x09;
        } else if (flight_mode == (byte) 0x04 && cruise_sub_mode == (byte) 5) {
            flightModeByte = 0x0A;
        } else if (flight_mode == (byte) 0x03 && gimbal_control_mode != (byte) 2 && gps_hold_heading_mode != (byte) 1) {
            // Reached only for flight_mode 0x03 when neither earlier 0x03 branch matched, so it is
            // the fallback for that mode.
            flightModeByte = 0x0B;
        } else if (flight_mode == (byte) 0x04 && cruise_sub_mode == (byte) 3) {
            flightModeByte = 0x0C;
        } else if (flight_mode == (byte) 0x02) {
            flightModeByte = 0x0D;
        }
        // Stored before the callbacks run so the next handler in the chain reads this frame's
        // result as its starting value.
        ZenronexSdkCache.setFlightModeByte(flightModeByte);


        DfxInfo dfxInfo = ZenronexSdkCache.getDfxInfo();
        dfxInfo.setGimbalState(gimbalStateByte);
        dfxInfo.setOsdState(linkStateForOSDByte);

        VersionInfo info = ZenronexSdkCache.getVersionInfo();
        // The raw signed body bytes are stored as they are; no scaling or unsigned conversion is
        // applied.
        info.setGimbalVersion(body[43]);
        info.setUavVersion(body[44]);

        // The cache is updated even when there is no listener; a null notifier only skips the
        // callbacks.
        if (notifier == null) {
            return;
        }
        // Each interface is checked on its own, so a notifier that implements all three gets all
        // three callbacks. The cached objects are passed through ObjectUtils.clone before
        // delivery.
        if (notifier instanceof IDfxInfoCallback) {
            ((IDfxInfoCallback) notifier).getDfxInfoCallback(((DfxInfo) ObjectUtils.clone(dfxInfo)));
        }
        if (notifier instanceof IVersionInfoCallback) {
            ((IVersionInfoCallback) notifier).versionInfoCallback(((VersionInfo) ObjectUtils.clone(info)));
        }
        if (notifier instanceof IFlightModeCallback) {
            ((IFlightModeCallback) notifier).flightModeCallback(flightModeByte);
        }
    }

    @Override
    protected byte getTelemetrySubFrameId() {
        return (byte) 0xC7;
    }

    @Override
    protected ZenronexTask getNextZenronexTask(IResultCodeCallback notifier) {
        // Every run queues telemetry step 9 with the same notifier, so the sub-frames are
        // requested in a fixed order.
        AbstractZenronexHandler queryHandler = new DownFlightTelemetry9Handler(true);
        ZenronexTask zenronexTask = new ZenronexTask(notifier);
        zenronexTask.addHandler(queryHandler);
        return zenronexTask;
    }
}
