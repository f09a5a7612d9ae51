/*
 * Receives the outcome of the login that ImManager.sendRequest starts; both the success and
 * failure callbacks return without acting on the result.
 */
package com.iqiyi.snap.service.im;

import com.iqiyi.hcim.core.im.LoginManager;

class ImConnectCallback implements LoginManager.LoginCallback {

    final ImManager manager;

    ImConnectCallback(ImManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure(LoginManager.LoginResultCode loginResultCode) {
    }
}
