/*
 * Lifecycle listener that answers a page's earlier lifecycle subscription once the matching host
 * event arrives. It compares the agent's pendingAction, set by LifecycleRegistrar, with the event.
 * onEnd replies only when onStop was asked for and adds type onStop to the shared params object.
 * onResume replies only when onResume was asked for. Replies go out through the responder captured
 * at registration.
 */
package com.iqiyi.webcontainer.commonwebview;

import com.iqiyi.webcontainer.webview.JsResponder;

import org.json.JSONException;
import org.json.JSONObject;

import app.web.container.LifecycleListener;
import com.iqiyi.snap.common.Logger;

class LifecycleCallback implements LifecycleListener {
    final JSONObject params;
    final JsResponder callback;
    final LifecycleRegistrar outer;

    LifecycleCallback(LifecycleRegistrar registrar, JsResponder jsCallback, JSONObject params) {
        this.outer = registrar;
        this.callback = jsCallback;
        this.params = params;
    }

    @Override
    public void onEnd() {
        // pendingAction is read when the event fires, not when the listener is made, so a later
        // registration changes which event gets an answer.
        if (!outer.hub.pendingAction.equals("onStop")) {
            return;
        }
        try {
            params.put("type", "onStop");
            callback.sendResultViaPost(outer.hub.buildDataResult(params, 1), true);
        } catch (JSONException e) {
            Logger.log("QYWebViewCoreBridgerAgentCallbackImp", (Object) e);
        }
    }

    @Override
    public void onResume() {
        //等主app发送onresume, 才返回结果给js
        if (!outer.hub.pendingAction.equals("onResume")) {
            return;
        }
        callback.sendResultViaPost(outer.hub.buildDataResult(params, 1), true);
    }
}
