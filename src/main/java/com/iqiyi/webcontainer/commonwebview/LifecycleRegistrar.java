/*
 * Subscribes the page to one host lifecycle event. It stores the requested type on the agent as
 * pendingAction and sets a new LifecycleCallback, holding an empty result object, on the
 * QYWebContainer activity; that callback replies when the event arrives.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;

import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

import com.iqiyi.snap.common.Logger;

class LifecycleRegistrar implements JsHandlerRegistry.JsHandler {
    final WebViewBridgeAgent hub;

    LifecycleRegistrar(WebViewBridgeAgent agent) {
        this.hub = agent;
    }

    @Override
    public void handle(Activity act, QYWebviewCorePanel wvpanel, JSONObject param, JsResponder callback) {
        //如果本步能够通过，一定在QYWebContainer中, 否则是不能执行的
        if (!(act instanceof QYWebContainer)) {
            Logger.d("QYWebViewCoreBridgerAgentCallbackImp", "activity is null or is not QYWebContainer type");
            return;
        }
        if (param != null) {
            // Without params, the previous pendingAction stays in effect.
            hub.pendingAction = param.optString("type");
        }
        final JSONObject result = new JSONObject();
        ((QYWebContainer) act).setLifecycleListener(new LifecycleCallback(this, callback, result));
    }
}
