/*
 * Both methods are empty, so the reply or failure of any request given this callback is dropped;
 * the handler is only stored.
 */
package account.helper;

import org.json.JSONObject;

import passport.http.HttpCallback;

/**
 * 走网络但不需要关注结果的回调
 */
class NoopCallback implements HttpCallback<JSONObject> {

    final LoginHelper handler;

    NoopCallback(LoginHelper handler) {
        this.handler = handler;
    }

    @Override
    public void onError(Object requestTag) {
    }

    @Override
    public void onSuccess(JSONObject response) {
    }
}
