/*
 * Shows a native alert dialog for a JS bridge call, filled from the request's "message" and
 * "highlight" fields. The dialog has a fixed title and a single button that closes it, and nothing
 * is sent back through the responder.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;

import com.iqiyi.webcontainer.view.CustomDialog;
import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

class AlertDialogHandler implements JsHandlerRegistry.JsHandler {
    final WebViewBridgeAgent owner;

    AlertDialogHandler(WebViewBridgeAgent owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel webView, JSONObject json, JsResponder callbackHelper) {
        // Both fields default to empty strings, so a null request still shows a dialog, just with
        // no message text.
        String message = "";
        String hightLightColor = "";
        if (json != null) {
            message = json.optString("message", "");
            hightLightColor = json.optString("highlight", "");
        }
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity);
        builder.setTitle("提示");
        builder.setMessage(message);
        // The page's highlight value is passed together with the fixed colour string "#EA2D2D";
        // how the builder combines the two is decided inside the builder.
        builder.setHighlight(hightLightColor, "#EA2D2D");
        // The button listener only dismisses the dialog and runs no other action.
        builder.setPositiveButton("我知道了", new DismissDialogListener(this));
        builder.create().show();
    }
}
