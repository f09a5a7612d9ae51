/*
 * Result callback that, as the web view leaves, opens the main page first when the web view was
 * not opened from inside the app; it returns false on every path.
 */
package com.iqiyi.webcontainer.commonwebview;

import org.velreren.basecore.widget.commonwebview.ResultCallback;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

class BackPressInterceptor implements ResultCallback {
    final CommonWebView webView;

    BackPressInterceptor(CommonWebView host) {
        this.webView = host;
    }

    @Override
    public boolean onResult(boolean onBackPressed) {
        // A back press on a page opened from a deep link skips the main-page redirect.
        if (onBackPressed && webView.isFromDeepLink) {
            return false;
        }
        // A null launch state also skips the redirect.
        if (webView.getLaunchState() != null && !webView.getLaunchState().isOpenedFromApp()) {
            QYIntent intent = new QYIntent("iqiyi://router/main_page");
            ActivityRouter.getInstance().start(webView, intent);
            /**
             * 去除activity跳转的动画。
             */
            webView.overridePendingTransition(0, 0);
        }
        return false;
    }
}
