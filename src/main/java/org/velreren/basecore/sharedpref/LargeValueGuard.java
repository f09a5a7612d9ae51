/*
 * Lazily created, double-checked singleton that reports whether a string reaches 500 characters;
 * null or empty strings never qualify, and the threshold is shared by every caller.
 */
package org.velreren.basecore.sharedpref;

import android.text.TextUtils;

public final class LargeValueGuard {
	static String largeValuePrefix = "LargeSpValue::";
	private static volatile LargeValueGuard instance;
	private static int sizeThreshold = 500;

	private LargeValueGuard() {
	}

	public static LargeValueGuard getInstance() {
		if (instance == null) {
			synchronized (LargeValueGuard.class) {
				if (instance == null) {
					instance = new LargeValueGuard();
				}
			}
		}
		return instance;
	}

	boolean isLargeValue(String key) {
		return !TextUtils.isEmpty(key) && key.length() >= sizeThreshold;
	}
}
