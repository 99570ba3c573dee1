/*
 * Decodes an industrial drone information frame from the inherited response body. Single bytes at
 * offsets 37, 38 and 43 and two-byte values at 39-40 and 41-42 are read, and the dose reading is
 * turned into a 0 to 100 percentage. All five values are written onto the cached
 * IndustrialUavInfo, and a notifier that implements IIndustrialUavInfoCallback receives the result
 * of ObjectUtils.clone on it. The next task it builds holds a new handler 1, so the sequence
 * starts again from there.
 */
package com.zenronex.api.handler.downflighttelemetry;

import com.zenronex.api.handler.AbstractZenronexHandler;
import com.zenronex.api.handler.AbstractDownFlightTelemetryHandler;
import com.zenronex.api.inter.IIndustrialUavInfoCallback;
import com.zenronex.callback.IResultCodeCallback;
import com.zenronex.core.cache.ZenronexSdkCache;
import com.zenronex.entity.context.ZenronexContext;
import com.zenronex.entity.model.IndustrialUavInfo;
import com.zenronex.task.ZenronexTask;
import com.zenronex.util.ZenronexProtocolUtils;

import org.apache.commons.lang3.ObjectUtils;

/**
 * 下行飞行遥测_19 工业无人机信息
 */
public class DownFlightTelemetry19Handler extends AbstractDownFlightTelemetryHandler {

	public DownFlightTelemetry19Handler(boolean telemetryFlag) {
		super(telemetryFlag);
	}

	@Override
	public void handleProcess(ZenronexContext zenronexContext, IResultCodeCallback notifier) {
		// 飞行器
		byte[] body = rsp.getBody();
		// 37 当前航点
		byte destWayPointIndex = body[37];
		// 38 到达航点(刚开机未达到航点 =0)
		byte arrivedWayPointIndex = body[38];
		// 39 剩余农药
		// 高字节
		byte[] remainderDose = new byte[2];
		remainderDose[0] = body[39];
		// 低字节
		remainderDose[1] = body[40];
		// The two bytes combine into a signed short, with index 0 as the high byte per the
		// comments above, so a reading with the top bit set comes out negative and lands in the 0%
		// branch.
		short dose = ZenronexProtocolUtils.getShortFromBytes(remainderDose);
		/**
		 * 农药计算采用百分比 
		 * 满仓时：AD值为3880 
		 * 空仓时：AD值为2200 
		 * 公式：
		 * (当前AD值-2200)/(3880-2200)）*100% ，小于2200时全部返回0%
		 */
		int percentege = 0;
		// Integer math truncates: dose 3040 gives 100*840/1680 = 50, and dose 2210 gives 1000/1680
		// = 0, while anything above 3880 is clamped to 100.
		if (dose >= 2200 && dose <= 3880) {
			percentege = 100 * (dose - 2200) / ( 3880 - 2200 );
		} else if( 2200 > dose ) {
			percentege = 0;
		} else {
			percentege = 100;
		}
		// 41 超声波距离
		byte[] ultrasonicDistance = new byte[2];
		ultrasonicDistance[0] = body[41];
		ultrasonicDistance[1] = body[42];
		short distance = ZenronexProtocolUtils.getShortFromBytes(ultrasonicDistance);
		// 43 超声波数据有效性判别(0 数据无效 1 数据有效)
		byte ultrasonicValidity = body[43];
		// The cache is updated whether or not a callback follows, so later readers of the cache
		// see these values even when the notifier is null.
		IndustrialUavInfo info = ZenronexSdkCache.getIndustrialUavInfo();
		info.setDestWayPointIndex(destWayPointIndex);
		info.setArrivedWayPointIndex(arrivedWayPointIndex);
		info.setRemainderDose(percentege);
		info.setUltrasonicDistance(distance);
		info.setUltrasonicValidity(ultrasonicValidity);
		// 回调
		if( notifier instanceof IIndustrialUavInfoCallback) {
			// 克隆
			IIndustrialUavInfoCallback callback = (IIndustrialUavInfoCallback) notifier;
			callback.getIndustrialUavInfo((IndustrialUavInfo) ObjectUtils.clone(info));
		}
	}

	@Override
	protected byte getTelemetrySubFrameId() {
		// This is a fixed sub-frame id, and the handlers shown here each return a distinct one.
		return (byte) 0xDE;
	}

	@Override
	protected ZenronexTask getNextZenronexTask(IResultCodeCallback notifier) {
		// Control returns to handler 1, which gets true for the flag its constructor passes to the
		// base class.
		AbstractZenronexHandler downFlightTelemetry_1 = new DownFlightTelemetry1Handler(true);
		ZenronexTask task = new ZenronexTask( notifier );
		task.addHandler(downFlightTelemetry_1);
		return task;
	}

}
