// Stand-in for the Weibo SDK (com.sina.weibo.sdk), which no registry serves: signs the user in through the Weibo
// app. Without the app (always on this machine), or before WbSdk.install, the listener hears a failure at once.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {
    static final String WEIBO_PACKAGE = "com.sina.weibo";

    private final Activity activity;

    public SsoHandler(Activity activity) {
        this.activity = activity;
    }

    private boolean weiboInstalled() {
        try {
            activity.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void authorizeClientSso(WbAuthListener listener) {
        if (listener == null) {
            return;
        }
        if (WbSdk.getAuthInfo() == null) {
            listener.onFailure(new WbConnectErrorMessage("-1", "WbSdk is not installed"));
        } else if (!weiboInstalled()) {
            listener.onFailure(new WbConnectErrorMessage("-2", "Weibo is not installed"));
        } else {
            listener.onFailure(new WbConnectErrorMessage("-3", "Weibo sign-in is not available"));
        }
    }

    /** The result of a Weibo activity started by authorizeClientSso; none is started here. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
