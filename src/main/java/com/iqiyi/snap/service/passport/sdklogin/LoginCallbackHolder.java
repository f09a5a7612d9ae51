/*
 * Holds one process-wide LoginCallback that the login activities report results to.
 */
package com.iqiyi.snap.service.passport.sdklogin;

public class LoginCallbackHolder {

    private static LoginCallbackHolder instance = new LoginCallbackHolder();

    public LoginCallback callback;

    public static LoginCallbackHolder getInstance() {
        return instance;
    }
}
