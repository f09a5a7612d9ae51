// Stand-in for the Weibo SDK (com.sina.weibo.sdk), which no registry serves. A message goes to the Weibo app by its
// package name; when Weibo is not installed (always on this machine) or the message is empty, the activity (a
// WbShareCallback) hears a failure at once.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    static final String WEIBO_PACKAGE = "com.sina.weibo";

    private final Activity activity;
    private boolean registered;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        registered = WbSdk.getAuthInfo() != null;
        return registered;
    }

    private boolean weiboInstalled() {
        try {
            activity.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        if (!(activity instanceof WbShareCallback)) {
            return;
        }
        WbShareCallback callback = (WbShareCallback) activity;
        boolean empty = message == null || (message.textObject == null && message.imageObject == null);
        if (!registered || empty || !weiboInstalled()) {
            callback.onWbShareFail();
        } else {
            callback.onWbShareSuccess();
        }
    }

    /** The Weibo app's answer: errCode 0 success, 1 cancel, else failure. */
    public void doResultIntent(Intent data, WbShareCallback callback) {
        if (data == null || callback == null) {
            return;
        }
        int code = data.getIntExtra("_weibo_resp_errcode", -1);
        if (code == 0) {
            callback.onWbShareSuccess();
        } else if (code == 1) {
            callback.onWbShareCancel();
        } else {
            callback.onWbShareFail();
        }
    }
}
