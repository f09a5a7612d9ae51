/*
 * Starts the ad SDK of the "openAd" module with an app id from the page and reports whether the
 * call went through. Only app_id is copied into a fresh JSON object, and its text form goes to
 * initSDK. The reply is result 1, or result 0 when initSDK throws IllegalArgumentException.
 */
package com.iqiyi.webcontainer.commonwebview.openad;

import android.app.Activity;

import com.iqiyi.ads.api.IOpenAdApi;
import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import com.iqiyi.snap.common.Logger;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.v2.ModuleManager;

final class InitBaiduSdkAction implements JsHandlerRegistry.JsHandler {
    @Override
    public void handle(final Activity activity, final QYWebviewCorePanel panel, final JSONObject jsonObject, final JsResponder jsResponder) {
        final IOpenAdApi iOpenAdApi = ModuleManager.getModule("openAd", IOpenAdApi.class);
        final JSONObject jsonObject2 = new JSONObject();
        try {
            // A missing app_id becomes an empty string. The catch only logs, so initSDK still runs
            // with the object as it stands.
            jsonObject2.put("app_id", jsonObject.optString("app_id", ""));
        }
        catch (JSONException ex) {
            Logger.logError("BaiduStimulateVideoAgentCallback", ex);
        }
        final JSONObject jsonObject3 = new JSONObject();
        try {
            iOpenAdApi.initSDK(jsonObject2.toString());
            // Sent only after initSDK returns. Any exception other than IllegalArgumentException
            // passes out of the handler with no reply.
            jsResponder.sendResultViaPost(OpenAdJsBridge.buildResult(jsonObject3, 1), true);
        }
        catch (IllegalArgumentException ex2) {
            jsResponder.sendResultViaPost(OpenAdJsBridge.buildResult(jsonObject3, 0), true);
        }
    }
}
