/*
 * JS bridge handler that turns seven string params into a calendar subscription. A
 * CalendarResultCallback posts the outcome back to the page.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;

import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import com.iqiyi.snap.common.Logger;
import app.ads.CalendarSubscribe;

import org.json.JSONObject;

/** Subscribes to a calendar entry (QYWebContainer activities only). */
final class CalendarHandler implements JsHandlerRegistry.JsHandler
{
    final WebViewBridgeAgent owner;

    CalendarHandler(WebViewBridgeAgent owner) { this.owner = owner; }

    @Override
    public void handle(Activity context, QYWebviewCorePanel corePanel, JSONObject params, JsResponder callback)
    {
        // When the activity is not a QYWebContainer, the handler only logs and posts nothing. When
        // it is one but params are null, it posts status 0.
        if (params == null || !(context instanceof QYWebContainer))
        {
            if (!(context instanceof QYWebContainer)) {
                Logger.logMessage("QYWebViewCoreBridgerAgentCallbackImp", "activity is null or is not QYWebContainer type");
            } else {
                callback.sendResultViaPost(owner.buildDataResult(null, 0), true);
            }
            return;
        }
        // The listener keeps this handler so it can reach the owner's buildDataResult later, when
        // subscribe reports a status.
        final CalendarResultCallback listener = new CalendarResultCallback(this, callback);
        // Missing keys reach subscribe as empty strings, because optString defaults to an empty
        // string.
        new CalendarSubscribe((CommonWebView) context, listener).subscribe(
            params.optString("code"), params.optString("allday"),
            params.optString("startdate"), params.optString("enddate"),
            params.optString("alertdate"), params.optString("title"),
            params.optString("description"));
    }
}
