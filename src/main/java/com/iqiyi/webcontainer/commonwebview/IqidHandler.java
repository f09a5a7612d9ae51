/*
 * JS bridge handler that posts the id from DeviceIdProvider under the key iqid, wrapped with
 * status 1.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import com.iqiyi.snap.common.Logger;
import device.identity.DeviceIdProvider;

import org.json.JSONException;
import org.json.JSONObject;

/** Posts the device iqid back as a JSON object. */
final class IqidHandler implements JsHandlerRegistry.JsHandler {
    private final WebViewBridgeAgent owner;

    IqidHandler(WebViewBridgeAgent owner) { this.owner = owner; }

    @Override
    public void handle(Activity context, QYWebviewCorePanel corePanel, JSONObject params, JsResponder callback)
    {
        JSONObject json = new JSONObject();
        try
        {
            json.put("iqid", DeviceIdProvider.getDeviceId(context));
            // The post sits inside the try. If put throws, the page gets no reply, and the
            // exception is only logged.
            callback.sendResultViaPost(owner.buildDataResult(json, 1), true);
        }
        catch (JSONException e)
        {
            Logger.logException("QYWebViewCoreBridgerAgentCallbackImp", e);
        }
    }
}
