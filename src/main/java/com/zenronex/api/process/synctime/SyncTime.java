/*
 * Sends the given date and time to the device as one task with a SyncTimeHandler, and reports the
 * result through the callback.
 */
package com.zenronex.api.process.synctime;

import com.zenronex.api.handler.synctime.SyncTimeHandler;
import com.zenronex.api.inter.ISyncTimeCallback;
import com.zenronex.task.ZenronexTask;
import com.zenronex.util.ZenronexCoreUtils;

/**
 * @ClassName SyncTime
 */
public class SyncTime {

	public void syncTime(short year, byte month,byte day,byte hour,byte minute,byte second, ISyncTimeCallback iSyncTimeCallback) {
		// Values pass through as given; no range check is made here.
		SyncTimeHandler syncTimeHandler = new SyncTimeHandler(year, month, day, hour, minute, second);
		ZenronexTask task = new ZenronexTask(iSyncTimeCallback);
		task.addHandler(syncTimeHandler);
		ZenronexCoreUtils.sendTask(task);
	}
}
