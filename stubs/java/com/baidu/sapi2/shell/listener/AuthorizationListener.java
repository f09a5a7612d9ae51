package com.baidu.sapi2.shell.listener;

/**
 * Stand-in for the Baidu account SDK (sapi2): hears how a Baidu sign-in in SapiWebView ended.
 * Each method does nothing unless a subclass overrides it.
 */
public abstract class AuthorizationListener {

    public void onSuccess() {
    }

    public void onFailed(int errorCode, String errorMsg) {
    }
}
