/*
 * Carries the answer to a rewarded video request back to the page. A success string is parsed as
 * JSON and posted whole as data with result 1. Text that cannot be parsed, or a failure, posts an
 * empty data object with result 0.
 */
package com.iqiyi.webcontainer.commonwebview.openad;

import com.iqiyi.webcontainer.webview.JsResponder;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

class RewardedVideoAdCallback extends Callback<String> {
    final NewRewardedVideoAction action;
    final JsResponder responder;
    
    RewardedVideoAdCallback(final NewRewardedVideoAction action, final JsResponder responder) {
        this.action = action;
        this.responder = responder;
    }

    @Override
    public void onSuccess(final String s) {
        try {
            final JSONObject jsonObject = new JSONObject(s);
            jsonObject.optInt("method_code", 0);
            jsonObject.optString("method_result", "");
            this.responder.sendResultViaPost(OpenAdJsBridge.buildResult(jsonObject, 1), true);
        }
        catch (JSONException ex) {
            this.responder.sendResultViaPost(OpenAdJsBridge.buildResult(new JSONObject(), 0), true);
        }
    }

    @Override
    public void onFail(final Object o) {
        // The base failure handling runs first, and then the page is told of the failure.
        super.onFail(o);
        this.responder.sendResultViaPost(OpenAdJsBridge.buildResult(new JSONObject(), 0), true);
    }
}
