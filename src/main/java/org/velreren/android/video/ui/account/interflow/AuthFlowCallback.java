/*
 * Receives the result of the token fetch that AuthorizationActivity starts for type 3. Both
 * outcomes first hide the loading bar. A token is handed to InterflowFacade.sendResult before the
 * activity finishes. An error only shows a toast and leaves the screen open for another try.
 */
package org.velreren.android.video.ui.account.interflow;

import android.app.Activity;

import app.passport.sdk.res.StringRes;
import lib.passport.sdk.interflow.InterflowFacade;
import lib.passport.core.interflow.listener.TokenListener;
import auth.util.ToastUtils;

class AuthFlowCallback implements TokenListener {
    final AuthorizationActivity activity;

    AuthFlowCallback(AuthorizationActivity authorizationActivity) {
        this.activity = authorizationActivity;
    }

    @Override
    public void onSuccess(String token) {
        this.activity.dismissLoadingBar();
        InterflowFacade.sendResult(this.activity, token);
        this.activity.finish();
    }

    @Override
    public void onError() {
        this.activity.dismissLoadingBar();
        Activity activity = this.activity;
        ToastUtils.showToast(activity, activity.getString(StringRes.psdk_auth_err));
    }
}
