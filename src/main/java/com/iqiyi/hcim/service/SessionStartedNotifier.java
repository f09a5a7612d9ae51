/*
 * Passes the login info and client info from a successful login to each login callback's
 * onLoginSuccess, handing the same pair to every callback in one dispatch.
 */
package com.iqiyi.hcim.service;

import com.iqiyi.hcim.entity.ClientInfo;
import com.iqiyi.hcim.entity.LoginInfo;
import com.iqiyi.hcim.service.a.LoginCallback;

class SessionStartedNotifier implements Notifier<LoginCallback> {
    final SessionBinder owner;
    final LoginInfo session;
    final ClientInfo detail;

    SessionStartedNotifier(SessionBinder owner, LoginInfo session, ClientInfo detail) {
        this.owner = owner;
        this.session = session;
        this.detail = detail;
    }

    @Override
    public void onResult(LoginCallback callback) {
        callback.onLoginSuccess(session, detail);
    }
}
