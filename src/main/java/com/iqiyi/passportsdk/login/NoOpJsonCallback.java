/*
 * Empty HttpCallback that LoginService.queryLoginState attaches, so both the success and the error
 * result of that request are discarded.
 */
package com.iqiyi.passportsdk.login;

import org.json.JSONObject;

import passport.http.HttpCallback;

class NoOpJsonCallback implements HttpCallback<JSONObject> {

    final LoginService loginService;

    NoOpJsonCallback(LoginService loginService) {
        this.loginService = loginService;
    }

    @Override
    public void onError(Object error) {
    }

    @Override
    public void onSuccess(JSONObject data) {
    }
}
