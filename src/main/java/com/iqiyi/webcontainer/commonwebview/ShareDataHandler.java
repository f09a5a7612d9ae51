/*
 * Turns a page's share request into a share item and hands it to the web view panel, along with a
 * listener that reports the share result to the page. Text fields come from the JSON through
 * optString, so a missing key gives an empty string. A single platform in shareArray is set
 * directly, and any other list goes through the owner's filter. A request with a gifUrl is
 * finished on a separate thread instead of on the calling thread.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.velreren.baselib.utils.StringUtils;

import com.iqiyi.snap.common.Logger;

import org.json.JSONObject;
import org.velreren.basecore.widget.commonwebview.WebViewShareItem;

class ShareDataHandler implements JsHandlerRegistry.JsHandler {
    final WebViewBridgeAgent owner;

    ShareDataHandler(WebViewBridgeAgent owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel webView, JSONObject json, JsResponder callbackHelper) {
        // A null request is only logged, and the page gets no answer.
        if (json == null) {
            Logger.warn("QYWebViewCoreBridgerAgentCallbackImp", "share data is null");
            return;
        }
        WebViewShareItem shareItem = new WebViewShareItem();
        shareItem.setLink(json.optString("link"));
        shareItem.setTitle(json.optString("title"));
        shareItem.setDesc(json.optString("desc"));
        shareItem.setImgUrl(json.optString("imgUrl"));
        // shareType falls back to 1 when the key is missing or is not a number.
        shareItem.setShareType(json.optInt("shareType", 1));
        shareItem.setContent(json.optString("dialogTitle", ""));
        // A one-element array such as ["a"] picks that platform. A missing array or one of any
        // other length goes to the filter instead.
        if (json.optJSONArray("shareArray") != null && json.optJSONArray("shareArray").length() == 1) {
            shareItem.setPlatform(json.optJSONArray("shareArray").optString(0));
        } else {
            shareItem.setLastSharePlatforms(this.owner.filterSharePlatforms(json.optJSONArray("shareArray")));
        }
        // A gif has to be saved locally first, off the calling thread
        if (!StringUtils.isEmpty(json.optString("gifUrl"))) {
            new Thread(new ShareItemTask(this, activity, json, shareItem, callbackHelper, webView), "saveTempGif").start();
            return;
        }
        shareItem.setMpBundle(this.owner.buildShareBundle(json));
        shareItem.setShareResultListener(new ShareCallback(this, callbackHelper));
        webView.setWebViewShareItem(shareItem);
    }
}
