/*
 * Performs one login off the UI thread: it calls the manager's threaded login with the request and
 * client info, then posts a LoginResultRunnable with the result to the manager's UI handler, so
 * result handling and the callback run there.
 */
package com.iqiyi.hcim.core.im;

import com.iqiyi.hcim.entity.ClientInfo;
import com.iqiyi.hcim.entity.LoginInfo;
import im.connector.Connector;

class LoginTask implements Runnable {

    final LoginManager loginManager;

    final LoginInfo request;

    final ClientInfo params;

    final LoginManager.LoginCallback callback;

    LoginTask(LoginManager loginManager, LoginInfo info, ClientInfo params,
              LoginManager.LoginCallback callback) {
        this.loginManager = loginManager;
        this.request = info;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        Connector.AuthResult ar = LoginManager.loginOnThreadFromTask(loginManager, request, params);
        loginManager.uiThreadHandler.post(new LoginResultRunnable(this, ar));
    }
}
