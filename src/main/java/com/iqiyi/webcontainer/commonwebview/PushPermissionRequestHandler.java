package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

/**
 * Asks for the push permission on behalf of a page: opens the system's notification settings of
 * this app, where the user turns notifications on. The page hears 1 once the settings opened, 0
 * when there is no activity or the settings could not open.
 */
class PushPermissionRequestHandler implements JsHandlerRegistry.JsHandler {
    final WebViewBridgeAgent owner;

    PushPermissionRequestHandler(WebViewBridgeAgent owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject params, JsResponder responder) {
        JSONObject result = new JSONObject();
        if (activity == null) {
            responder.sendResultViaPost(this.owner.buildDataResult(result, 0), false);
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        intent.putExtra("app_package", activity.getPackageName());
        intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            responder.sendResultViaPost(this.owner.buildDataResult(result, 0), true);
            return;
        }
        responder.sendResultViaPost(this.owner.buildDataResult(result, 1), true);
    }
}
