/*
 * Callbacks a third-party web screen implements to hear page readiness, loading progress,
 * navigation, sharing, payment results and JavaScript results.
 */
package com.iqiyi.passportsdk.thirdparty;

public interface ThirdpartyViewCallback {
    void onPageReady();

    void onUrlLoaded(String url);

    void onProgress(int newProgress);

    void onBack();

    void onShare(String content, String title);

    void onPayResult(int payType, String orderId, String msg);

    void onReload();

    void onRefresh();

    void onClose();

    void onJsResult(String method, String result);
}
