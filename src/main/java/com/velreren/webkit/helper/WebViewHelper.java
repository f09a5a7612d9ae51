/*
 * Both static methods take a WebView and a description and have empty bodies, so calling them
 * changes nothing.
 */
package com.velreren.webkit.helper;

import android.webkit.WebView;

public class WebViewHelper {

    public static void initWebView(WebView view, String description) {
    }

    public static void releaseWebView(WebView view, String description) {

    }
}
