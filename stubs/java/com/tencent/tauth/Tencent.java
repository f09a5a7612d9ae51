// Stand-in for the QQ open SDK (com.tencent.tauth), which no registry serves. A share goes to the QQ app by its
// package name; when QQ is not installed (always on this machine) the listener hears an error at once.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Tencent {

    static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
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
}
