package com.zenronex.excuter;

import com.zenronex.api.log.ZenronexAndroidLog;
import com.zenronex.task.ZenronexTask;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 单个工作线程依次执行排队的任务
 */
public final class ExcuterManager {

	private static final String TAG = "ExcuterManager";

	private static final ExcuterManager INSTANCE = new ExcuterManager();

	private final BlockingQueue<ZenronexTask> tasks = new LinkedBlockingQueue<ZenronexTask>();

	private Thread worker;

	private ExcuterManager() {
	}

	public static ExcuterManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Starts the worker at most once; later calls return at once. Tasks added before init wait in
	 * the queue.
	 */
	public synchronized void init() {
		if (worker != null) {
			return;
		}
		worker = new Thread(new Runnable() {
			@Override
			public void run() {
				// One daemon thread runs tasks in arrival order. A RuntimeException is logged and
				// the loop goes on. An interrupt ends the worker.
				while (true) {
					try {
						tasks.take().run();
					} catch (InterruptedException e) {
						return;
					} catch (RuntimeException e) {
						ZenronexAndroidLog.e(TAG, "task failed: " + e);
					}
				}
			}
		}, "zenronex-excuter");
		worker.setDaemon(true);
		worker.start();
	}

	public void addTask(ZenronexTask task) {
		// The queue is unbounded, so add never blocks or fails for capacity.
		tasks.add(task);
	}
}
