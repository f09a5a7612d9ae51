/*
 * Reports a successful banner ad request to the page by posting an empty data object with result
 * 1. The string returned on success is not passed on.
 */
package com.iqiyi.webcontainer.commonwebview.openad;

import com.iqiyi.webcontainer.webview.JsResponder;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

class BannerAdCallback extends Callback<String> {
    final NewBannerAdAction action;
    final JsResponder responder;
    
    BannerAdCallback(final NewBannerAdAction action, final JsResponder responder) {
        this.action = action;
        this.responder = responder;
    }

    @Override
    public void onSuccess(final String s) {
        this.responder.sendResultViaPost(OpenAdJsBridge.buildResult(new JSONObject(), 1), true);
    }
}
