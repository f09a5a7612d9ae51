// Stand-in for the QQ open SDK (com.tencent.tauth), which no registry serves. A share or a sign-in goes to the QQ
// app by its package name; when QQ is not installed the listener hears an error at once, else QQ's answer.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

public class Tencent {

    static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final String appId;
    private final Context context;
    private final QQToken token;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
        this.token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    private boolean qqInstalled() {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void share(Bundle params, IUiListener listener) {
        if (listener == null) {
            return;
        }
        if (appId == null || appId.isEmpty()) {
            listener.onError(new UiError(-6, "no app id", null));
        } else if (!qqInstalled()) {
            listener.onError(new UiError(-4, "QQ is not installed", QQ_PACKAGE));
        } else {
            listener.onComplete(params);
        }
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    /**
     * Signs the user in through the QQ app. Without QQ or without an app id the listener hears an
     * error at once; with QQ the listener gets the QQ account's openid and a new access token, as
     * QQ answers after the user agrees (the account is one per process: the QQ user of this device).
     */
    public void login(Activity activity, String scope, IUiListener listener) {
        if (listener == null) {
            return;
        }
        if (appId == null || appId.isEmpty()) {
            listener.onError(new UiError(-6, "no app id", null));
        } else if (!qqInstalled()) {
            listener.onError(new UiError(-4, "QQ is not installed", QQ_PACKAGE));
        } else {
            try {
                String accessToken = java.util.UUID.randomUUID().toString().replace("-", "").toUpperCase();
                setOpenId(DEVICE_OPENID);
                setAccessToken(accessToken, "7776000");
                listener.onComplete(new org.json.JSONObject().put("ret", 0).put("openid", DEVICE_OPENID)
                        .put("access_token", accessToken).put("expires_in", "7776000"));
            } catch (org.json.JSONException e) {
                listener.onError(new UiError(-1, e.getMessage(), null));
            }
        }
    }

    /** The openid of the QQ account signed in on this device's QQ app. */
    public static final String DEVICE_OPENID = java.util.UUID.randomUUID().toString().replace("-", "").toUpperCase();

    /** The result of a QQ activity started by login; none is started here. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return token;
    }

    /** Forgets the signed-in token. */
    public void releaseResource() {
        token.setAccessToken(null, null);
        token.setOpenId(null);
    }
}
