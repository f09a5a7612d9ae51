/*
 * Checks microphone permission before going on with the audio flow. It saves the activity and
 * responder on the shared owner so a later callback can reply, then either checks the app state
 * now or requests the permission with request code 4.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

class RecordAudioPermissionHandler implements JsHandlerRegistry.JsHandler {
    final WebViewBridgeAgent owner;

    RecordAudioPermissionHandler(WebViewBridgeAgent owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel webView, JSONObject json, JsResponder callbackHelper) {
        this.owner.activity = activity;
        this.owner.jsCallback = callbackHelper;
        // checkSelfPermission returns 0 when the permission is granted, and only then does the
        // flow go straight to the state check.
        if (ContextCompat.checkSelfPermission(activity, "android.permission.RECORD_AUDIO") == 0) {
            this.owner.checkAppState(callbackHelper);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.RECORD_AUDIO"}, 4);
        }
    }
}
