/*
 * Receives the reply to request 219 from reportResult and passes its success value, cast to
 * String, to loginWithToken as the token. Only success is handled here.
 */
package org.velreren.android.video.ui.account.interflow;

import org.velreren.video.module.icommunication.Callback;

class TokenLoginCallback extends Callback<Object> {
    final AuthorizationActivity activity;

    TokenLoginCallback(AuthorizationActivity authorizationActivity) {
        this.activity = authorizationActivity;
    }

    @Override
    public void onSuccess(Object obj) {
        this.activity.loginWithToken((String) obj);
    }
}
