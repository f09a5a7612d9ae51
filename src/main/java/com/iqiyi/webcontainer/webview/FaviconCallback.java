/*
 * Receives the icon URL resolved for a page and opens the share panel with it. The host activity
 * must be a QYWebContainer, because it is cast and marked not dismissed before any check. If the
 * panel still has a share item and a share window, a non-empty icon becomes the share image and
 * SharePopRunnable is posted to the UI thread to show the window.
 */
package com.iqiyi.webcontainer.webview;

import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.velreren.baselib.utils.StringUtils;

import com.iqiyi.snap.common.Logger;

import org.velreren.basecore.widget.commonwebview.helper.UrlResolver;

final class FaviconCallback implements UrlResolver.Callback {
    final QYWebviewCorePanel host;
    final String pageUrl;

    FaviconCallback(QYWebviewCorePanel host, String pageUrl) {
        this.host = host;
        this.pageUrl = pageUrl;
    }

    @Override
    public void onResolved(String iconUrl) {
        ((QYWebContainer)host.activity).setDismissed(false);
        if (host.getWebViewShareItem() != null && host.getSharePopWindow() != null) {
            // An empty icon URL keeps whatever image the share item already has.
            if (!StringUtils.isEmpty(iconUrl)) {
                host.getWebViewShareItem().setImgUrl(iconUrl);
            }

            Logger.verbose(WebviewBusinessUtil.logTag, "iconUrl = ", iconUrl);
            host.activity.runOnUiThread(new SharePopRunnable(FaviconCallback.this));
        } else {
            Logger.log(WebviewBusinessUtil.logTag, (Object) "getFaviconByUrl response activity is null");
        }
    }
}
