/*
 * JS bridge handler that fills a share item from the page params. Without a gifUrl, it sets the
 * share type, bundle, platforms and result listener, then gives the item to the core panel and
 * fires the undefinition_block page event. With a gifUrl, it passes the item, params, panel and
 * callback to a GifShareRunnable on its own thread instead.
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

/** Builds a {@link WebViewShareItem} from the params and hands it to the core panel; when a
 * GIF is supplied it is saved on a background thread first. */
final class ShareHandler implements JsHandlerRegistry.JsHandler
{
    final WebViewBridgeAgent owner;

    ShareHandler(WebViewBridgeAgent owner) { this.owner = owner; }

    @Override
    public void handle(Activity context, final QYWebviewCorePanel corePanel, JSONObject params, final JsResponder callback)
    {
        // Null params post status 0, and no item is built.
        if (params == null)
        {
            Logger.logMessage("QYWebViewCoreBridgerAgentCallbackImp", "share data is null");
            callback.sendResultViaPost(owner.buildDataResult(null, 0), true);
            return;
        }

        WebViewShareItem view = new WebViewShareItem();
        view.setLink(params.optString("link"));
        view.setTitle(params.optString("title"));
        view.setDesc(params.optString("desc"));
        view.setContent(params.optString("dialogTitle",""));
        // isLocalImg 1 replaces the page's imgUrl with the path returned by captureToTempFile for
        // this panel. Any other value, or a missing key, keeps imgUrl.
        if (params.optInt("isLocalImg", 0) == 1)
        {
            view.setImgUrl(owner.captureToTempFile(corePanel));
        }
        else
        {
            view.setImgUrl(params.optString("imgUrl"));
        }

        final String gifUrl = params.optString("gifUrl");
        if (!StringUtils.isEmpty(gifUrl))
        {
            // The steps in the else branch do not run here. The runnable receives this handler,
            // the item and the callback instead.
            new Thread(new GifShareRunnable(this, context, params, view, callback, corePanel), "saveTempGif").start();
        }
        else
        {
            // shareType defaults to 1 when the key is absent.
            view.setShareType(params.optInt("shareType", 1));
            view.setMpBundle(owner.buildShareBundle(params));
            // A shareArray of exactly one entry sets that single platform. A missing array, or one
            // of any other length, goes through filterSharePlatforms and becomes the last-share
            // platform list.
            if (params.optJSONArray("shareArray") != null && params.optJSONArray("shareArray").length() == 1) {
                view.setPlatform(params.optJSONArray("shareArray").optString(0));
            } else {
                java.util.ArrayList<String> platforms = owner.filterSharePlatforms(params.optJSONArray("shareArray"));
                view.setLastSharePlatforms(platforms);
            }
            // The result listener is attached before the item reaches the panel and the event
            // fires, so the listener is in place when that event is handled.
            view.setShareResultListener(new ShareResultCallback(this, callback));
            corePanel.setWebViewShareItem(view);
            corePanel.notifyPageEvent("undefinition_block");
        }
    }
}
