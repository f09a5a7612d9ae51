/*
 * WebViewClient that forwards page start and finish events to the core's web host and routes every
 * resource request through a UrlFilter built from the same core. Intercepted URLs are lowercased
 * before filtering, and the default WebView behaviour is used whenever the filter returns no
 * response. URL loading is blocked only when the filter reports a null URL; otherwise the host is
 * told a load has started and the WebView loads normally.
 */
package com.iqiyi.webcontainer.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class QYWebviewClient extends WebViewClient {
    public QYWebviewCore core = null;
    public UrlFilter urlFilter = null;

    public QYWebviewClient(QYWebviewCore core) {
        this.core = core;
        urlFilter = new UrlFilter(this.core);
    }

    public WebResourceResponse interceptUrl(String url) {
        if (url == null) {
            return null;
        }
        // Lowercasing makes filter matching case-insensitive, but the filter never sees the
        // original casing.
        url = url.toLowerCase();
        return urlFilter.interceptUrl(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (core != null && core.webHost != null)
            core.webHost.onPageFinished(view, url);
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (core != null && core.webHost != null) {
            core.webHost.onPageStarted(view, url, favicon);

            // setOriginView runs only when an activity is attached to the host.
            if (core.webHost.activity != null) {
                core.webHost.setOriginView(url);
            }
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler,
            String host, String realm) {
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }


    @SuppressLint("NewApi")
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @SuppressLint("NewApi")
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (core != null && core.webHost != null && core.webHost.callback != null) {
            // The host callback only observes the request; its return value is ignored and cannot
            // supply a response.
            core.webHost.callback.shouldInterceptRequest(view, request);
        }
        // A null request sends "" to the filter. The default UrlFilter returns null here, so the
        // superclass decides.
        WebResourceResponse resp = interceptUrl(request != null ? request.getUrl().toString() : "");
        if (resp == null) {
            resp = super.shouldInterceptRequest(view, request);
        }
        return resp;
    }

    @Deprecated
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebResourceResponse resp = interceptUrl(url);
        if (resp == null) {
            resp = super.shouldInterceptRequest(view, url);
        }
        return resp;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Defaults to true, so a null URL is blocked. Returning true tells the WebView not to load
        // the URL itself.
        boolean ret = true;
        if (url != null) {
            // With the default filter, any non-null URL gives false, so the WebView loads it and
            // the host is notified below.
            ret = urlFilter.isNullUrl(url.toLowerCase());
        }

        if (!ret) {
            if (core != null && core.webHost != null) {
                core.webHost.onPageLoadStarted(view, url);
            }
        }
        return ret;
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // On API N and later, the request's URL is handed to the string overload so both paths
        // share one rule.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }
}
