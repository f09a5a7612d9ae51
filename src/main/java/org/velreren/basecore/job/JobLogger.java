/*
 * Static debug-log helpers that write through android.util.Log, either under the caller's tag or
 * under the fixed tag JobManager. They log only while the enabled flag is set, and the format
 * string is expanded only in that case.
 */
package org.velreren.basecore.job;

import android.annotation.SuppressLint;
import android.util.Log;

@SuppressLint("UseLogDirectly")
public class JobLogger {

	/**
	 * Read once from JobManagerConfig.DEBUG when the class initialises; nothing shown changes it
	 * afterwards.
	 */
	private static boolean enabled = JobManagerConfig.DEBUG;

	public static void logDebug(String tag, String s) {
		if (isEnabled()) {
			Log.d(tag, s);
		}
	}

	public static void logFormat(String format, Object... args) {
		if (isEnabled()) {
			Log.d("JobManager", String.format(format, args));
		}
	}

	public static void logFormatWithThrowable(Throwable throwable, String format, Object... args) {
		if (isEnabled()) {
			Log.d("JobManager", String.format(format, args), throwable);
		}
	}

	public static boolean isEnabled() {
		return enabled;
	}

	public static void logFormatted(String format, Object... args) {
		if (isEnabled()) {
			Log.d("JobManager", String.format(format, args));
		}
	}
}
