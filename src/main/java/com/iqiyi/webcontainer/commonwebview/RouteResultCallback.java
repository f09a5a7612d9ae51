/*
 * Reports the outcome of a route-open request to the JS caller. afterOpen posts a data result with
 * status 1 and error posts status 0, while beforeOpen and notFound do nothing.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.content.Context;

import com.iqiyi.webcontainer.webview.JsResponder;

import org.velreren.video.router.callback.IRouteCallBack;

class RouteResultCallback implements IRouteCallBack {
    final WebViewBridgeAgent owner;
    final JsResponder callback;

    RouteResultCallback(WebViewBridgeAgent owner, JsResponder callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void beforeOpen(Context context, String url) {
    }

    @Override
    public void afterOpen(Context context, String url) {
        callback.sendResultViaPost(
                owner.buildDataResult(null, 1),
                true);
    }

    /**
     * No result is posted here, so the JS side gets no reply for a route that is not found.
     */
    @Override
    public void notFound(Context context, String url) {
    }

    @Override
    public void error(Context context, String url, Throwable e) {
        callback.sendResultViaPost(
                owner.buildDataResult(null, 0),
                true);
    }
}
