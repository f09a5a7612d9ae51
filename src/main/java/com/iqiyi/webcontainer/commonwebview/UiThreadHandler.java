package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

/** Stores the response callback in the owner on the activity's UI thread via a
 * {@link SetCallbackTask}. */
final class UiThreadHandler implements JsHandlerRegistry.JsHandler {
    final ButtonBarPlugin owner;

    UiThreadHandler(ButtonBarPlugin owner) { this.owner = owner; }

    @Override
    public void handle(Activity context, QYWebviewCorePanel corePanel, JSONObject params, JsResponder callback)
    {
        context.runOnUiThread(new SetCallbackTask(this, callback));
    }
}
