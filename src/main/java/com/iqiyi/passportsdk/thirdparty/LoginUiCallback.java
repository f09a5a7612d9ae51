/*
 * Callbacks a login screen implements to hear a login's preparation, start, finish and error, and
 * its result with type, platform, extra, uid and token.
 */
package com.iqiyi.passportsdk.thirdparty;

import android.content.Context;

public interface LoginUiCallback {

    void onLoginPrepare(Context context);

    void onLoginResult(int type, String platform, String extra, String uid, String token);

    void onLoginStart(Context context);

    void onLoginFinish(Context context);

    void onLoginError(String errorMsg);
}
