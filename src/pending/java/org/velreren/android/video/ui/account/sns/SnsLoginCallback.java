package org.velreren.android.video.ui.account.sns;

import android.os.Bundle;

import passport.api2.UserInfoHelper;
import app.passport.settings.LoginPrefs;
import app.passport.client.api.util.PingbackSender;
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
    public void onStart() {
    }

    @Override
    public void onSuccess() {
        UserInfoHelper.setLoginType(1);
        LoginPrefs.setLastLoginType(String.valueOf(1));
        PingbackSender.sendPingback("mba3rdlgnok_bd");
        this.fragment.showLoginSuccess();
        if (AccountState.getBindPhoneMode() != 1 && PassportHelper.canBindPhoneAfterLogin()) {
            this.fragment.activity.replaceUiPage(PageType.BIND_PHONE_NUMBER.ordinal(), true, null);
        } else {
            this.fragment.activity.onLoginFinished();
            this.fragment.loadAccounts();
        }
    }

    @Override
    public void onFailed(String code, String msg) {
        this.fragment.showLoginFail(msg);
    }

    @Override
    public void onNeedRegister(String code, String msg) {
        if (this.fragment.isAdded()) {
            this.fragment.activity.dismissLoadingBar();
            ConfirmDialog.showRegisterDialog(this.fragment.activity);
        }
    }

    @Override
    public void onShowMessage(String code, String msg) {
        if (this.fragment.isAdded()) {
            this.fragment.activity.dismissLoadingBar();
            DialogUtils.showTipsDialog(this.fragment.activity, msg, null);
        }
    }

    @Override
    public void onNeedQrVerify() {
        this.fragment.activity.dismissLoadingBar();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSetPrimaryDevice", false);
        this.fragment.activity.openUiPage(PageType.VERIFY_QR_CODE.ordinal(), bundle);
    }

    @Override
    public void onNeedPhoneEntrance() {
        if (this.fragment.isAdded()) {
            this.fragment.activity.dismissLoadingBar();
            LoginSession.getInstance().setVerifyPhoneEntrance(true);
            LoginSession.getInstance().setBindPhoneRequired(false);
            this.fragment.activity.switchUiPage(PageType.VERIFICATION_PHONE_ENTRANCE.ordinal());
        }
    }

    @Override
    public void onNeedPhoneVerify(String phoneNumber) {
        this.fragment.activity.dismissLoadingBar();
        PassportHelper.startPhoneVerify(this.fragment.activity, phoneNumber, this.fragment.getRpage());
    }

    @Override
    public void onNeedDeviceVerify() {
        this.fragment.activity.dismissLoadingBar();
        this.fragment.activity.switchUiPage(PageType.VERIFY_DEVICE_H5.ordinal());
    }
}
