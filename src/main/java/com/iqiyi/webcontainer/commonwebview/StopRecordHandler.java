/*
 * JS bridge handler that stops recording through a DecibelRecorder made for this callback. It then
 * posts status 0 with null data.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import app.ads.DecibelRecorder;

import org.json.JSONObject;

/** Stops the active recorder and posts a null-data result. */
final class StopRecordHandler implements JsHandlerRegistry.JsHandler
{
    private final WebViewBridgeAgent owner;

    StopRecordHandler(WebViewBridgeAgent owner)
    {
        this.owner = owner;
    }

    @Override
    public void handle(Activity context, QYWebviewCorePanel corePanel, JSONObject params, final JsResponder callback)
    {
        // The callback replaces the one stored on the owner. The status-0 post follows the stop
        // call unconditionally.
        owner.jsCallback = callback;
        DecibelRecorder.create(callback).stop();
        callback.sendResultViaPost(owner.buildDataResult(null, 0), true);
    }
}
