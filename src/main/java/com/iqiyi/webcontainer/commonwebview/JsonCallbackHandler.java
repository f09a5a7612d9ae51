/*
 * Handles a JS bridge call by passing the request JSON, as a string, to a new
 * JsonActionController. It then posts back a result built by the owner: status 1 when a payload
 * was given, 0 when it was null.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;

import app.common.service.action.JsonActionController;
import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

class JsonCallbackHandler implements JsHandlerRegistry.JsHandler {

    final WebViewBridgeAgent owner;

    JsonCallbackHandler(WebViewBridgeAgent owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Activity ctx, QYWebviewCorePanel webviewCorePanel, JSONObject jsonObject, JsResponder responder) {
        JSONObject jResult;
        if (jsonObject != null) {
            JsonActionController controller = new JsonActionController(ctx);
            controller.execute(jsonObject.toString());
            // Status 1 only reports that the action was handed off, because the outcome of execute
            // is not checked.
            jResult = owner.buildDataResult(null, 1);
        } else {
            jResult = owner.buildDataResult(null, 0);
        }
        responder.sendResultViaPost(jResult, true);
    }
}
