/*
 * Decides whether a download requested by the page goes ahead, and starts it through the panel's
 * download helper only when every check passes in turn. An installed checker may take the request,
 * and a blacklisted channel blocks it. When the video-URL blacklist flag is on, a page outside the
 * whitelist blocks it too. A request without a prior valid click is dropped, except on devices of
 * one manufacturer.
 */
package com.iqiyi.webcontainer.webview;

import android.os.Build;
import android.webkit.DownloadListener;

import app.web.container.WebContainerManager;
import com.iqiyi.snap.common.Logger;

class DownloadStartListener implements DownloadListener {
    private final QYWebviewCorePanel panel;

    DownloadStartListener(QYWebviewCorePanel webviewCorePanel) {
        this.panel = webviewCorePanel;
    }

    @Override
    public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Logger.d("QYWebDependent", "receive onclick event");
        WebContainerManager mgr = WebContainerManager.getInstance();
        if (mgr.checker != null &&  mgr.checker.checkInstall(url, userAgent, contentDisposition, mimetype, contentLength)) {
            return;
        }

        if (WebviewBusinessUtil.isChannelBlacklisted(panel.activity)) {
            return;
        }
        if (panel.getVideoUrlBlackList() && !panel.isInVideoUrlWhiteList(panel.currentPagerUrl)) {
            return;
        }
        // isValidClick is set to true by WebviewPolicyListener when a key down is reported.
        if (!panel.isValidClick && !Build.MANUFACTURER.toLowerCase().contains("samsung")) {
            Logger.log("QYWebDependent", "user click,but not deal with");
            return;
        }
        panel.downloadHelper.startDownload(panel.getCurrentUrl(), url);
        Logger.e("QYWebviewCorePanel", "us:", userAgent, "content:", contentDisposition, "mime:", mimetype, "length:", Long.valueOf(contentLength));
    }
}
