/*
 * Background job that fills a WebViewShareItem from the page's share parameters and sets it on the
 * web panel. It then posts the third-party share to the UI thread. A cached GIF path, when one is
 * produced, replaces the item's icon. The platform choice is either one fixed platform or a
 * filtered list.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;

import org.json.JSONObject;

import org.velreren.basecore.widget.commonwebview.WebViewShareItem;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.velreren.baselib.utils.StringUtils;

import com.iqiyi.snap.common.Logger;

class ShareItemTask
  implements Runnable
{
  final Activity activity;
  final WebViewShareItem shareItem;
  final JSONObject params;
  final ShareDataHandler owner;
  final JsResponder callback;
  final QYWebviewCorePanel webView;

  ShareItemTask(ShareDataHandler shareHandler, Activity activity, JSONObject params, WebViewShareItem shareItem, JsResponder callback, QYWebviewCorePanel webView)
  {
    this.owner = shareHandler;
    this.activity = activity;
    this.params = params;
    this.shareItem = shareItem;
    this.callback = callback;
    this.webView = webView;
  }

  @Override
  public void run()
  {
    // A missing gifUrl is passed as an empty string. When caching yields no path, the item's
    // existing icon is kept.
    String gifPath = this.owner.owner.saveGifToCache(this.activity, this.params.optString("gifUrl", ""));
    if (!StringUtils.isEmpty(gifPath))
    {
      this.shareItem.setIconUrl(gifPath);
      Logger.log("QYWebViewCoreBridgerAgentCallbackImp", "local gif path is not null");
    }
    // shareType falls back to 1 when the page omits it.
    this.shareItem.setShareType(this.params.optInt("shareType", 1));
    this.shareItem.setMpBundle(this.owner.owner.buildShareBundle(this.params));
    // Exactly one shareArray entry selects that platform directly. A missing array, or one with
    // zero or several entries, goes to filterSharePlatforms as the last-share list.
    if ((this.params.optJSONArray("shareArray") != null) && (this.params.optJSONArray("shareArray").length() == 1))
    {
      this.shareItem.setPlatform(this.params.optJSONArray("shareArray").optString(0));
    }
    else {
	this.shareItem.setLastSharePlatforms(this.owner.owner.filterSharePlatforms(this.params.optJSONArray("shareArray")));
     }
    this.shareItem.setShareResultListener(new ShareCallbackAdapter(this));

    // Everything above runs on the calling thread; only the share launch is posted to the UI
    // thread, after the item is set on the panel.
    this.webView.setWebViewShareItem(this.shareItem);
    this.activity.runOnUiThread(new ThirdPartyShareTask(this));
  }
}
