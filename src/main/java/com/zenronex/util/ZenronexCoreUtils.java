package com.zenronex.util;

import com.zenronex.excuter.ExcuterManager;
import com.zenronex.task.ZenronexTask;

public final class ZenronexCoreUtils {

	private ZenronexCoreUtils() {
	}

	public static void sendTask(ZenronexTask task) {
		ExcuterManager.getInstance().addTask(task);
	}

	/**
	 * 航点上传/下载进度：每个航点5帧，index从0开始
	 */
	public static int calculateProgress(int count, int index, int step) {
		// E.g. count 4, index 1, step 2: (1*5+2)*100/(4*5) = 35.
		return progress(count, index, step, 5);
	}

	/**
	 * 轨迹点进度：每个点2帧
	 */
	public static int calculateProgress_Track(int count, int index, int step) {
		// E.g. count 10, index 3, step 1: (3*2+1)*100/(10*2) = 35.
		return progress(count, index, step, 2);
	}

	private static int progress(int count, int index, int step, int frames) {
		// An empty or negative count gives 0 instead of dividing by zero.
		if (count <= 0) {
			return 0;
		}
		// Integer division truncates, so the result reaches 100 only when index*frames+step
		// reaches count*frames.
		return (index * frames + step) * 100 / (count * frames);
	}
}
