/*
 * Starts loading the rewarded video in the "openAd" module. It posts result 1 once loadAd returns,
 * or 0 when loadAd throws IllegalArgumentException.
 */
package com.iqiyi.webcontainer.commonwebview.openad;

import android.app.Activity;

import com.iqiyi.ads.api.IOpenAdApi;
import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;
import org.velreren.video.module.v2.ModuleManager;

final class RewardedLoadAdAction implements JsHandlerRegistry.JsHandler {
    @Override
    public void handle(final Activity activity, final QYWebviewCorePanel panel, final JSONObject jsonObject, final JsResponder jsResponder) {
        final IOpenAdApi iOpenAdApi = ModuleManager.getModule("openAd", IOpenAdApi.class);
        final JSONObject jsonObject2 = new JSONObject();
        try {
            iOpenAdApi.loadAd();
            // Result 1 means only that the call returned without that exception, not that an ad
            // has arrived. The page can check readiness with the separate is-ready action.
            jsResponder.sendResultViaPost(OpenAdJsBridge.buildResult(jsonObject2, 1), true);
        }
        catch (IllegalArgumentException ex) {
            jsResponder.sendResultViaPost(OpenAdJsBridge.buildResult(jsonObject2, 0), true);
        }
    }
}
