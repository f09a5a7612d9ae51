/*
 * A web view for the bind-phone and new-device-verify pages, which report back through two
 * JavaScript objects, bindPhone and newDevice. Each bridge's bindResult arrives off the UI thread,
 * so it posts a task to the view's thread. That task checks the page and then tells
 * resultListener.
 */
package com.iqiyi.passportsdk.thirdparty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import passport.module.AccountState;

public class BindPhoneWebView extends EzWebView {
    /**
     * Set by setBindResultListener and may be null; both tasks check for null before calling it.
     */
    BindResultListener resultListener;

    public BindPhoneWebView(Context context) {
        super(context);
        addJS();
    }

    public BindPhoneWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJS();
    }

    public BindPhoneWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addJS();
    }

    @SuppressLint("AddJavascriptInterface")
    private void addJS() {
        // Registered in every constructor after EzWebView's setup, so any page loaded later can
        // call them.
        addJavascriptInterface(new NewDeviceJsBridge(), "newDevice");
        addJavascriptInterface(new BindPhoneJsBridge(), "bindPhone");
    }

    public void loadBindPage() {
        loadUrl(AccountState.getPhoneBindUrl());
    }

    public void loadRetryPage() {
        loadUrl(AccountState.getNewDeviceVerifyUrl());
    }

    class BindPhoneJsBridge {
        final BindPhoneWebView outer = BindPhoneWebView.this;

        @JavascriptInterface
        public void bindResult(boolean result, String msg) {
            post(new BindPhoneSuccessTask(this, result));
        }
    }

    class NewDeviceJsBridge {
        final BindPhoneWebView outer = BindPhoneWebView.this;

        @JavascriptInterface
        public void bindResult(boolean result, String json) {
            // The json text is passed on unparsed; BindPhoneResponseTask parses it only when
            // result is true.
            post(new BindPhoneResponseTask(this, result, json));
        }
    }

    public interface BindResultListener {
        void onBindResult(boolean isSuccess);
    }

    public void setBindResultListener(BindResultListener callback) {
        resultListener = callback;
    }
}
