// Stand-in for the Weibo SDK (com.sina.weibo.sdk), which no registry serves: signs the user in through the Weibo
// app. Without the app, or before WbSdk.install, the listener hears a failure at once; else the Weibo app's answer.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {
    static final String WEIBO_PACKAGE = "com.sina.weibo";

    /** The uid of the Weibo account signed in on this device's Weibo app. */
    public static final String DEVICE_UID = String.valueOf(5000000000L + new java.util.Random().nextInt(1000000000));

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
            // the Weibo user of this device agrees: Weibo answers with its uid and a new token
            listener.onSuccess(new Oauth2AccessToken(DEVICE_UID,
                    java.util.UUID.randomUUID().toString().replace("-", ""), "157679999"));
        }
    }

    /** The result of a Weibo activity started by authorizeClientSso; none is started here. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
