/*
 * JS bridge handler that packs the page's id and title into a JSON string. It sends that string,
 * in a bean built with code 106, to the module returned by getPaoPaoModule. Nothing is posted back
 * to the page, and null params return silently.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import com.iqiyi.snap.common.Logger;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.paopao.exbean.PaoPaoExBean;

/** Sends the given activity id and title to the PaoPao module. */
final class PaoPaoActivityHandler implements JsHandlerRegistry.JsHandler {
    private final WebViewBridgeAgent owner;

    PaoPaoActivityHandler(WebViewBridgeAgent owner) { this.owner = owner; }

    @Override
    public void handle(Activity context, QYWebviewCorePanel corePanel, JSONObject params, JsResponder callback)
    {
        if (params == null)
            return;

        JSONObject json = new JSONObject();
        try
        {
            // A missing id or title is sent as an empty string. A JSONException is only logged,
            // and the bean is still sent with whatever the object holds.
            json.put("key_activity_id", params.optString("id"));
            json.put("key_activity_title", params.optString("title"));
        }
        catch (JSONException e)
        {
            Logger.logException("QYWebViewCoreBridgerAgentCallbackImp", e);
        }

        Logger.logMessages("QYWebViewCoreBridgerAgentCallbackImp", "json = ", json.toString());
        PaoPaoExBean bean = new PaoPaoExBean(106);
        // The bean carries the application context rather than the activity. It also carries the
        // fixed jumpUrl cameraJson and the JSON text as jumpTag, for example
        // {"key_activity_id":"7","key_activity_title":"t"}.
        bean.context = context.getApplicationContext();
        bean.jumpUrl = "cameraJson";
        bean.jumpTag = json.toString();
        ModuleManager.getInstance().getPaoPaoModule().sendDataToModule(bean);
    }
}
