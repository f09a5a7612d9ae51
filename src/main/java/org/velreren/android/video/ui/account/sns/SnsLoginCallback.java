/*
 * Acts on the result of the third-party token save for the embedded login fragment. Success
 * records the login way, sends a pingback and shows a toast, then either opens the bind-phone page
 * or runs the post-login logic. The other results hide the loading bar and then show a dialog, an
 * error, or a verify or device page.
 */
package org.velreren.android.video.ui.account.sns;

import android.os.Bundle;

import passport.api2.UserInfoHelper;
import app.passport.settings.LoginPrefs;
import app.passport.settings.PingbackSender2;
import account.dialog.DialogUtils;
import passport.module.AccountState;
import account.ui.dialog.ConfirmDialog;
import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyLoginListener;
import org.velreren.android.video.ui.account.PageType;
import org.velreren.android.video.ui.account.passport.PassportHelper;

class SnsLoginCallback implements ThirdpartyLoginListener {
    final BaiduSnsFragment fragment;

    SnsLoginCallback(BaiduSnsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoginStart() {
    }

    @Override
    public void onSuccess() {
        // Both store 1, the same type that SnsAuthListener passes to saveAuthToken.
        UserInfoHelper.setFlag(1);
        LoginPrefs.setLastLoginWay(String.valueOf(1));
        PingbackSender2.sendActPingback("mba3rdlgnok_bd");
        this.fragment.showLoginSuccess();
        // Bind-phone opens as a second-level page only when the login status is not 1 and the
        // protocol check asks for it. Otherwise the activity runs its post-login logic and the
        // fragment loads accounts.
        if (AccountState.getLoginStatus() != 1 && PassportHelper.shouldShowLoginProtocol()) {
            this.fragment.activity.openSecondLevelPage(PageType.BIND_PHONE_NUMBER.ordinal(), true, null);
        } else {
            this.fragment.activity.doLogicAfterLoginSuccess();
            this.fragment.loadAccounts();
        }
    }

    @Override
    public void onFailure(String code, String msg) {
        this.fragment.showLoginFail(msg);
    }

    @Override
    public void onNeedVerify(String code, String msg) {
        // Acts only while the fragment is added; otherwise nothing happens, and the loading bar is
        // not hidden either.
        if (this.fragment.isAdded()) {
            this.fragment.activity.dismissLoadingBar();
            ConfirmDialog.showRegisterDialog(this.fragment.activity);
        }
    }

    @Override
    public void onRetryableFailure(String code, String msg) {
        if (this.fragment.isAdded()) {
            this.fragment.activity.dismissLoadingBar();
            DialogUtils.showDismissibleError(this.fragment.activity, msg, null);
        }
    }

    @Override
    public void onBindRequired() {
        this.fragment.activity.dismissLoadingBar();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSetPrimaryDevice", false);
        this.fragment.activity.openUIPage(PageType.VERIFY_QR_CODE.ordinal(), bundle);
    }

    @Override
    public void onDeviceLimit() {
        if (this.fragment.isAdded()) {
            this.fragment.activity.dismissLoadingBar();
            // Marks the session as needing verification, with the device flag false, before
            // replacing the page with the phone verification entrance.
            LoginSession.getInstance().setNeedVerify(true);
            LoginSession.getInstance().setDeviceFlag(false);
            this.fragment.activity.replaceUIPage(PageType.VERIFICATION_PHONE_ENTRANCE.ordinal());
        }
    }

    @Override
    public void onNotice(String phoneNumber) {
        this.fragment.activity.dismissLoadingBar();
        PassportHelper.startPhoneVerify(this.fragment.activity, phoneNumber, this.fragment.getRpage());
    }

    @Override
    public void onBlocked() {
        this.fragment.activity.dismissLoadingBar();
        this.fragment.activity.replaceUIPage(PageType.VERIFY_DEVICE_H5.ordinal());
    }
}
