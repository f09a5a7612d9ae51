package org.velreren.android.video.ui.account.interflow;

import sdk.passport.base.resources.R;
import sdk.passport.common.interflow.callback.AuthCallback;
import auth.util.ToastUtils;

class AuthErrorCallback implements AuthCallback {
    final InterflowActivity activity;

    AuthErrorCallback(InterflowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        activity.dismissLoadingBar();
        ToastUtils.showToast(activity, activity.getString(R.string.psdk_auth_err));
    }

    /**
     * An error that carries a token shows no toast and keeps the loading bar; the token goes to
     * exchangeToken.
     */
    @Override
    public void onError(String token) {
        activity.exchangeToken(token);
    }

}
