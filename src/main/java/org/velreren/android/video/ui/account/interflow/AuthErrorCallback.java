/*
 * Receives the outcome of a token request for InterflowActivity: a token goes on to
 * activity.exchangeToken, while failure hides the loading bar and shows an auth error toast.
 */
package org.velreren.android.video.ui.account.interflow;

import sdk.passport.base.resources.R;
import passport.interflow.listener.TokenListener;
import auth.util.ToastUtils;

class AuthErrorCallback implements TokenListener {
    final InterflowActivity activity;

    AuthErrorCallback(InterflowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail() {
        activity.dismissLoadingBar();
        ToastUtils.showToast(activity, activity.getString(R.string.psdk_auth_err));
    }

    @Override
    public void onToken(String token) {
        activity.exchangeToken(token);
    }

}
