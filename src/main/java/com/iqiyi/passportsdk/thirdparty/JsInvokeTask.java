/*
 * Runs on the UI thread after IqiyiJsBridge posts it, passing the page's JSON text to invokeJson
 * unchanged.
 */
package com.iqiyi.passportsdk.thirdparty;

class JsInvokeTask implements Runnable {

    final JSSDKWebView.IqiyiJsBridge outer;
    final String json;

    JsInvokeTask(JSSDKWebView.IqiyiJsBridge jsBridge, String json) {
        outer = jsBridge;
        this.json = json;
    }

    @Override
    public void run() {
        outer.outer.invokeJson(json);
    }
}
