/*
 * JS bridge handler that calls the owner's stopSensorListening on every request, whatever the
 * params. The callback receives nothing.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

/** Stops the sensor listening; nothing is posted back. */
final class RefreshHandler implements JsHandlerRegistry.JsHandler
{
    private final WebViewBridgeAgent owner;

    RefreshHandler(WebViewBridgeAgent owner) { this.owner = owner; }

    @Override
    public void handle(Activity context, QYWebviewCorePanel corePanel, JSONObject params, JsResponder callback)
    {
        owner.stopSensorListening();
    }
}
