/*
 * Asks the "openAd" module for a new rewarded video ad for the page's pos_id. The id is wrapped in
 * a fresh JSON object and its text is passed on. The reply is left to the callback, which posts
 * once the module answers.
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

final class NewRewardedVideoAction implements JsHandlerRegistry.JsHandler {
    @Override
    public void handle(final Activity activity, final QYWebviewCorePanel panel, final JSONObject jsonObject, final JsResponder jsResponder) {
        final IOpenAdApi iOpenAdApi = ModuleManager.getModule("openAd", IOpenAdApi.class);
        final JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject2.put("pos_id", jsonObject.optString("pos_id", ""));
        }
        catch (JSONException ex) {
            // Only logged, so the request still goes out with whatever the object holds.
            Logger.logError("BaiduStimulateVideoAgentCallback", ex);
        }
        iOpenAdApi.newRewardedVideoAd(jsonObject2.toString(), new RewardedVideoAdCallback(this, jsResponder));
    }
}
