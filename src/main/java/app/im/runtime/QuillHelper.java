/*
 * Entry point for Quill logging, active only when DomainManager reports hot chat or
 * ServerEnvironment allows the package. log always writes a debug line prefixed "Q> ". The file
 * write, like init, happens only when enabled, and a check that throws counts as disabled.
 */
package app.im.runtime;

import android.content.Context;

import app.im.domain.ServerEnvironment;

import com.iqiyi.hcim.core.im.ImSdk;

import im.util.ImLog;

public class QuillHelper {
	public static void init(Context context) {
		try {
			if (isEnabled()) {
				QuillLogger.INSTANCE.init(context);
			}
		} catch (Exception e) {
			ImLog.logThrowableLocation("QuillHelper init", e);
		}
	}

	public static void log(String log) {
		ImLog.logDebug("Q> " + log);
		if (isEnabled()) {
			QuillLogger.INSTANCE.write(log);
		}
	}

	private static boolean isEnabled() {
		boolean result;
		try {
			result = DomainManager.getInstance().isHotChat() || ServerEnvironment.isAllowedPackage(ImSdk.INSTANCE.getContext());
		} catch (Exception e) {
			result = false;
		}
		return result;
	}
}
