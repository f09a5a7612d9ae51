/*
 * Builds a share item from the request JSON and hands it to the web view. Before that, it saves
 * the request's GIF to a local cache path that can replace the item's icon. The file save happens
 * in run(), and at the end run() posts a UI-thread step that notifies the page. The fields hold
 * everything that step and the result listener need once the constructor returns.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.velreren.baselib.utils.StringUtils;

import com.iqiyi.snap.common.Logger;

import org.json.JSONObject;
import org.velreren.basecore.widget.commonwebview.WebViewShareItem;

class GifShareRunnable implements Runnable {
    final ShareHandler shareHandler;
    final Activity activity;
    final JSONObject json;
    final WebViewShareItem shareItem;
    final JsResponder jsCallbackHelper;
    final QYWebviewCorePanel webView;

    GifShareRunnable(ShareHandler shareHandler, Activity activity, JSONObject jSONObject, WebViewShareItem webViewShareItem, JsResponder jsResponder, QYWebviewCorePanel webViewCorePanel) {
        this.shareHandler = shareHandler;
        this.activity = activity;
        this.json = jSONObject;
        this.shareItem = webViewShareItem;
        this.jsCallbackHelper = jsResponder;
        this.webView = webViewCorePanel;
    }

    @Override
    public void run() {
        // The "gifUrl" field defaults to an empty string. The icon is replaced only when the save
        // returns a non-empty local path; otherwise the item keeps the icon it already had.
        String localGifPath = this.shareHandler.owner.saveGifToCache(this.activity, this.json.optString("gifUrl", ""));
        if (!StringUtils.isEmpty(localGifPath)) {
            this.shareItem.setIconUrl(localGifPath);
            Logger.log("QYWebViewCoreBridgerAgentCallbackImp", "local gif path is not null");
        }
        // The share type defaults to 1 when the request does not give one.
        this.shareItem.setShareType(this.json.optInt("shareType", 1));
        this.shareItem.setMpBundle(this.shareHandler.owner.buildShareBundle(this.json));
        // An array of exactly one entry picks that platform directly. An array of any other
        // length, or no array at all, sends the array, possibly null, through the owner's filter
        // as the list of platforms.
        if (this.json.optJSONArray("shareArray") != null && this.json.optJSONArray("shareArray").length() == 1) {
            this.shareItem.setPlatform(this.json.optJSONArray("shareArray").optString(0));
        } else {
            this.shareItem.setLastSharePlatforms(this.shareHandler.owner.filterSharePlatforms(this.json.optJSONArray("shareArray")));
        }
        this.shareItem.setShareResultListener(new ShareItemCallback(this));
        // The item is fully filled in before it is handed to the web view.
        this.webView.setWebViewShareItem(this.shareItem);
        // The page notification touches the web view, so it is posted to the UI thread rather than
        // run here.
        this.activity.runOnUiThread(new ShareFailureRunnable(this));
    }
}
