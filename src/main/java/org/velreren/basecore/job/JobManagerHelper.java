/*
 * Keeps one lazily created JobManagerImpl and offers static helpers that wrap a Runnable in a job
 * and submit it. If nothing has been initialised yet, addJob creates the manager with the CPU
 * count as its minimum consumer count. initWithThreads must therefore run before the first addJob
 * for its thread count to take effect.
 */
package org.velreren.basecore.job;

import android.text.TextUtils;

import com.iqiyi.snap.common.Logger;

public class JobManagerHelper {
	/**
	 * volatile lets the double-checked creation in initWithThreads publish a fully built manager
	 * to other threads.
	 */
	private static volatile JobManagerImpl jobManager;
	private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

	public static long addJob(Job jobWork) {
		if (jobManager == null) {
			initDefault();
		}

		if (jobWork != null) {
			// fall back to the class name when the job has no name
			if (TextUtils.isEmpty(jobWork.getJobName())) {
				jobWork.setJobName(jobWork.getClass() != null ? jobWork.getClass().getSimpleName() : "");
			} else {
				jobWork.setJobName(jobWork.getJobName());
			}
			return jobManager.addJob(jobWork);
		}
		// A null job is not submitted and 1 is returned.
		return 1;
	}

	public static Job buildTask(Runnable runnable, int priority, long delay, String executeId, String name) {
		JobImpl jobWork = null;
		if (runnable != null) {
			jobWork = new JobImpl(Object.class, runnable);
			jobWork.setPersistent(false);
			jobWork.setTag(name);
			if (delay > 0) {
				jobWork.setDelay(delay);
			}
			if (!TextUtils.isEmpty(executeId)) {
				jobWork.setExecuteId(executeId);
			}
			if (!TextUtils.isEmpty(name)) {
				jobWork.setName(name);
			}
			// Only values from 1 to 10000 or Integer.MAX_VALUE are applied; 0 or 20000, for
			// example, leave whatever priority JobImpl starts with.
			if ((priority >= 1 && priority <= 10000) || priority == Integer.MAX_VALUE) {
				jobWork.setPriority(priority);
			}
			jobWork.build();
		}
		return jobWork;
	}

	public static Job buildNamedTask(Runnable runnable, String name) {
		Job jobWork = null;
		if (runnable != null) {
			// Lowest accepted priority and no delay; the empty executeId is skipped by buildTask's
			// isEmpty check.
			jobWork = buildTask(runnable, 1, 0, "", name);
		}
		return jobWork;
	}

	public static void initDefault() {
		initWithThreads(CPU_COUNT);
	}

	public static void initWithThreads(int threads) {
		if (jobManager == null) {
			synchronized (JobManagerHelper.class) {
				// Second check under the lock, so only the first caller builds the manager and
				// later thread counts are ignored.
				if (jobManager == null) {
					JobManagerConfig jobManagerConfig = buildConfig(threads);
					jobManager = new JobManagerImpl(jobManagerConfig);
				}
			}
		}
	}

	private static JobManagerConfig buildConfig(int threads) {
		// The maximum consumer count is 2 × CPU_COUNT + 1 whatever minimum was asked for, so it is
		// 9 on a four-core device.
		JobManagerConfig.Builder builder =  new JobManagerConfig.Builder().minConsumerCount(threads)
				.maxConsumerCount(CPU_COUNT * 2 + 1).loadFactor(3).consumerKeepAlive(120);

		// turn on job logging when debug logging is enabled
		if (Logger.isDebug()) {
			builder.enableLog();
		}
		return builder.build();
	}
}
