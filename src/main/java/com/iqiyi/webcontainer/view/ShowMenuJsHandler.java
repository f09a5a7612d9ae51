/*
 * JavaScript handler that shows the menu described by a JSON payload. It does nothing when the
 * owner reports the menu as already showing or when the static menu container is null. Otherwise
 * it posts a ShowMenuRunnable carrying the payload to the activity's UI thread.
 */
package com.iqiyi.webcontainer.view;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

class ShowMenuJsHandler implements JsHandlerRegistry.JsHandler {

    final WebContainerMenu owner;

    ShowMenuJsHandler(WebContainerMenu owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel webCorePanle, JSONObject json_obj, JsResponder responder) {
        if (owner.isMenuShowing()) {
            return;
        }

        if (WebContainerMenu.menuContainer == null) {
            return;
        }

        activity.runOnUiThread(new ShowMenuRunnable(this, json_obj, activity));
    }
}
