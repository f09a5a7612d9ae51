/*
 * Takes a string returned from page script, uses it as the share image when it has content, and
 * then opens the share window for the channel given at construction.
 */
package com.iqiyi.webcontainer.webview;

import android.webkit.ValueCallback;

import com.velreren.baselib.utils.StringUtils;

import com.iqiyi.snap.common.Logger;

import org.velreren.basecore.widget.commonwebview.WebViewShareItem;

final class ImagesStyleCallback implements ValueCallback<String> {
    final QYWebviewCorePanel panel;
    final WebViewShareItem shareItem;
    final String shareChannel;

    ImagesStyleCallback(QYWebviewCorePanel host, WebViewShareItem item, String shareChannel) {
        this.panel = host;
        this.shareItem = item;
        this.shareChannel = shareChannel;
    }

    @Override
    public void onReceiveValue(String value) {
        if (panel.getSharePopWindow() != null && shareItem != null) {
            if (!StringUtils.isEmpty(value)) {
                // Double and single quotes are removed anywhere in the string, so "a.png" becomes
                // a.png; if nothing remains, the item keeps its existing image.
                value = value.replace("\"", "");
                value = value.replace("'", "");
                if (!StringUtils.isEmpty(value)) {
                    shareItem.setImgUrl(value);
                }
            }
            Logger.verbose(WebviewBusinessUtil.logTag, "value = ", value);
            // Sharing proceeds even when the value was empty, as long as both window and item
            // exist.
            panel.getSharePopWindow().onShare(shareItem, shareChannel);
        } else {
            Logger.info(WebviewBusinessUtil.logTag, "getImagesStyle onReceiveValue  mSharePopWindow is null");
        }
    }
}
