/*
 * JavaScript handler that ignores the panel, JSON payload and responder. It posts a
 * HideDownloadBarRunnable to the activity's UI thread, so the view change runs there whatever
 * thread called handle.
 */
package com.iqiyi.webcontainer.view;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

class HideBarJsHandler implements JsHandlerRegistry.JsHandler {

    final WebContainerMenu owner;

    HideBarJsHandler(WebContainerMenu owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel webCorePanle, JSONObject json_obj, JsResponder responder) {

        activity.runOnUiThread(new HideDownloadBarRunnable(this, activity));
    }
}
