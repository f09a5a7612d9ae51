/*
 * Carries one LoginError, such as AUTH_FAILED or OTHER with a message from IMService, to each
 * login callback's onLoginError.
 */
package com.iqiyi.hcim.service;

import com.iqiyi.hcim.service.a.LoginCallback;
import com.iqiyi.hcim.service.a.LoginCallback.LoginError;

class SessionErrorNotifier implements Notifier<LoginCallback> {
    final SessionBinder owner;
    final LoginError error;

    SessionErrorNotifier(SessionBinder owner, LoginError error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void onResult(LoginCallback callback) {
        callback.onLoginError(error);
    }
}
