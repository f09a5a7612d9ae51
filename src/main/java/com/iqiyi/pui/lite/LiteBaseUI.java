/*
 * Base for the lite login pages, adding to BaseVerifyFragment a success-finish step and
 * fingerprint helpers. finishWithSuccess closes the activity, then calls the session login
 * listener's onSuccess with null if one is set. The fingerprint methods delegate to two different
 * FingerLoginHelper classes.
 */
package com.iqiyi.pui.lite;

import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.login.ResultCallback;

import org.velreren.android.video.ui.account.base.BaseAccountActivity;

import lite.verify.BaseVerifyFragment;
import app.fingerprint.login.FingerLoginHelper;

public abstract class LiteBaseUI extends BaseVerifyFragment {
    public void finishWithSuccess() {
        finishActivity();
        ResultCallback callback = LoginSession.getInstance().getLoginListener();
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    /**
     * Fully qualified because the imported FingerLoginHelper is a different class from this one.
     */
    public boolean isFingerprintAvailable() {
        return com.iqiyi.passportsdk.thirdparty.finger.FingerLoginHelper.canLoginByFinger();
    }

    public void showFingerLogin(BaseAccountActivity activity) {
        startPage(activity, true);
    }

    public void startPage(BaseAccountActivity activity, boolean isNeedNetwork) {
        FingerLoginHelper.showFingerLoginIfAvailable(activity, isNeedNetwork);
    }

    public void replacePage(BaseAccountActivity activity) {
        FingerLoginHelper.loginWithFingerUser(activity, true, true);
    }
}
