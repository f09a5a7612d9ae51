/*
 * Login outcome callback. Failures arrive as a LoginError constant whose message is stored on the
 * shared enum instance, so each withMessage call overwrites it for every holder, and toString
 * shows "null" if none was set.
 */
package com.iqiyi.hcim.service.a;

import com.iqiyi.hcim.entity.ClientInfo;
import com.iqiyi.hcim.entity.LoginInfo;

public interface LoginCallback {

    void onLoginSuccess(LoginInfo loginInfo, ClientInfo clientInfo);

    void onLoginError(LoginError loginError);

    enum LoginError {

        AUTH_FAILED,
        OTHER;

        private String message;

        public LoginError withMessage(String message) {
            this.message = message;
            return this;
        }

        @Override
        public String toString() {
            return name() + ", " + message;
        }
    }
}
