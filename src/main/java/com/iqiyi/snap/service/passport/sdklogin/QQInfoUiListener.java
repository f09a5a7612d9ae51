/*
 * Handles the answer to the QQ profile request that QQInfoActivity starts. On a JSON response it
 * sends a Bundle with nickname and figureurl_qq_2 to the LoginCallbackHolder callback, and it
 * sends null on cancel, error, a null response or a non-JSON response. Each path then releases the
 * activity's Tencent instance and finishes the activity, which ends the login flow.
 */
package com.iqiyi.snap.service.passport.sdklogin;

import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QQInfoUiListener implements IUiListener {

    /**
     * The owning activity, whose tencent field every callback path releases.
     */
    final QQInfoActivity activity;

    QQInfoUiListener(QQInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        LoginCallbackHolder.getInstance().callback.onLoginResult(null);
        activity.tencent.releaseResource();
        activity.finish();
    }

    @Override
    public void onComplete(Object response) {
        if (response == null) {
            LoginCallbackHolder.getInstance().callback.onLoginResult(null);
        } else {
            if (response instanceof JSONObject) {
                JSONObject qjo = (JSONObject) response;
                Bundle bundle = new Bundle();

                // optString gives an empty string for a missing field, so both keys are always
                // present.
                bundle.putString("nickname", qjo.optString("nickname"));
                bundle.putString("figureurl_qq_2", qjo.optString("figureurl_qq_2"));

                LoginCallbackHolder.getInstance().callback.onLoginResult(bundle);

            } else {
                LoginCallbackHolder.getInstance().callback.onLoginResult(null);
            }
        }
        activity.tencent.releaseResource();
        activity.finish();
    }

    @Override
    public void onError(UiError uiError) {
        LoginCallbackHolder.getInstance().callback.onLoginResult(null);
        activity.tencent.releaseResource();
        activity.finish();
    }
}
