/*
 * Shows a toast through the ShareConfig singleton's toast handler, or logs a debug line when the
 * config or handler is missing.
 */
package com.velreren.share.toast;

import com.velreren.f.provider.ShareConfig;
import com.velreren.f.sharedebug.DebugLog;

public class ToastUtils {

    public static void showToast(String msg) {
        ShareConfig delegate = ShareConfig.getInstance();
        if (delegate != null && delegate.getToastHandler() != null) {
            delegate.getToastHandler().defaultToast(msg);
        } else {
            DebugLog.log("ToastUtils: ", "ShareDelegate is null or not init IToast ");
        }
    }
}
