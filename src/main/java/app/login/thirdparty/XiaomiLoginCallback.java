/*
 * The same object serves two steps in turn: it first takes the open id, then is handed to the
 * sign-in as its listener, so the code, activity and optional DelegateActivity fixed at
 * construction serve both steps. Every outcome dismisses the loading bar first, except the
 * hand-off from the open id to the sign-in and onLoginStart. The bar stays up between the two
 * steps.
 */
package app.login.thirdparty;

import android.os.Bundle;
import android.text.TextUtils;

import account.ui.dialog.ConfirmDialog;
import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyLoginHelper;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyLoginListener;
import org.velreren.android.video.ui.account.PageType;
import org.velreren.android.video.ui.account.base.BaseAccountActivity;
import org.velreren.android.video.ui.account.base.DelegateActivity;
import org.velreren.android.video.ui.account.passport.PassportHelper;
import passport.http.HttpCallback;

/**
 * Hears the Xiaomi open id that the authorization code was exchanged for, then signs in with the
 * code and the open id and hears how the sign-in ended. A signed-in user goes on to the
 * multi-account check; a failed step tells the user that the authorization failed (message 321 of
 * the handler). Verification steps open their pages when the host is a DelegateActivity.
 */
class XiaomiLoginCallback implements HttpCallback<String>, ThirdpartyLoginListener {
    final ThirdPartyLoginHandler owner;
    final String code;
    final BaseAccountActivity activity;
    final DelegateActivity delegateActivity;

    XiaomiLoginCallback(ThirdPartyLoginHandler owner, String code, BaseAccountActivity activity, DelegateActivity delegateActivity) {
        this.owner = owner;
        this.code = code;
        this.activity = activity;
        this.delegateActivity = delegateActivity;
    }

    @Override
    public void onSuccess(String openId) {
        // TextUtils.isEmpty is true for both null and "", so either one ends in the failure path
        // and no sign-in starts without an id.
        if (TextUtils.isEmpty(openId)) {
            fail();
            return;
        }
        // Passing this as the listener means the callbacks below answer this sign-in.
        ThirdpartyLoginHelper.startXiaomiLogin(code, openId, this);
    }

    @Override
    public void onError(Object error) {
        fail();
    }

    /**
     * The common failure path for the open-id step, the sign-in outcomes and the verification
     * steps that have no DelegateActivity. The bar is dismissed before the handler is told.
     */
    private void fail() {
        activity.dismissLoadingBar();
        owner.sendEmptyMessage(321);
    }

    /**
     * No work at the start; the loading bar keeps whatever state it has.
     */
    @Override
    public void onLoginStart() {
    }

    @Override
    public void onSuccess() {
        activity.dismissLoadingBar();
        owner.startAuthTask();
    }

    @Override
    public void onFailure(String code, String msg) {
        fail();
    }

    /**
     * A retryable failure ends like a final one; nothing here retries.
     */
    @Override
    public void onRetryableFailure(String code, String msg) {
        fail();
    }

    @Override
    public void onNotice(String msg) {
        activity.dismissLoadingBar();
        PassportHelper.startPhoneVerify(activity, msg, "");
    }

    @Override
    public void onNeedVerify(String code, String msg) {
        activity.dismissLoadingBar();
        // The code and msg are ignored; only the register dialog is shown.
        ConfirmDialog.showRegisterDialog(activity);
    }

    @Override
    public void onBindRequired() {
        // Without a DelegateActivity no verification page can open, so the step ends as a failed
        // authorization.
        if (delegateActivity == null) {
            fail();
            return;
        }
        activity.dismissLoadingBar();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSetPrimaryDevice", false);
        delegateActivity.openUIPage(PageType.VERIFY_QR_CODE.ordinal(), bundle);
    }

    @Override
    public void onBlocked() {
        if (delegateActivity == null) {
            fail();
            return;
        }
        activity.dismissLoadingBar();
        delegateActivity.replaceUIPage(PageType.VERIFY_DEVICE_H5.ordinal());
    }

    @Override
    public void onDeviceLimit() {
        if (delegateActivity == null) {
            fail();
            return;
        }
        activity.dismissLoadingBar();
        // Both session flags are set before the page is replaced, so the session holds them once
        // the phone entrance page is shown.
        LoginSession.getInstance().setNeedVerify(true);
        LoginSession.getInstance().setDeviceFlag(false);
        delegateActivity.replaceUIPage(PageType.VERIFICATION_PHONE_ENTRANCE.ordinal());
    }
}
