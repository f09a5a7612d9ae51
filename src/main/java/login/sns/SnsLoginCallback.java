/*
 * Reacts to each outcome of a third-party web login for the fragment it holds, reading that
 * fragment's activity and SocialLoginConfig directly. Start shows a loading bar, and the other
 * outcomes dismiss it before routing the user onward. Destinations are phone verification, the
 * phone login page, a QR-code or device page, a dialog, or, on success, a bind-phone page or the
 * account list. Only onDeviceLimit checks that the fragment is still attached; when it is not, it
 * returns before dismissing anything.
 */
package login.sns;

import android.annotation.SuppressLint;
import android.os.Bundle;

import account.dialog.DialogUtils;
import passport.module.AccountState;
import auth.util.ToastUtils;
import passport.api2.UserInfoHelper;
import app.passport.settings.LoginPrefs;
import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;
import account.ui.dialog.ConfirmDialog;
import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyLoginListener;
import org.velreren.android.video.ui.account.PageType;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.passport.PassportHelper;

class SnsLoginCallback implements ThirdpartyLoginListener {
    final SnsLoginFragment page;

    SnsLoginCallback(SnsLoginFragment page) {
        this.page = page;
    }

    @Override
    public void onLoginStart() {
        // show loading dialog
        page.activity.showLoginLoadingBar(page.activity.getString(R.string.psdk_loading_login));
    }

    @Override
    public void onNotice(String message) {
        page.activity.dismissLoadingBar();
        PassportHelper.startPhoneVerify(page.activity, message, page.getRpage());
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onFailure(String failCode, String errorMsg) {
        // Dismiss loading bar
        page.activity.dismissLoadingBar();

        // An empty or missing message is replaced by a generic failure string formatted with the
        // title for the current login type, so the toast has text before the user is sent to phone
        // login.
        if (StringUtils.isEmpty(errorMsg)) {
            errorMsg = page.activity.getString(R.string.psdk_sns_login_fail, page.activity.getString(PassportHelper.getSnsTitleResId(page.accountInfo.login_type)));
        }
        ToastUtils.showToast(page.activity, errorMsg);
        page.activity.openUIPage(PageType.LOGIN_PHONE.ordinal());
    }

    @Override
    public void onBindRequired() {
        page.activity.dismissLoadingBar();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSetPrimaryDevice", false);
        page.activity.openUIPage(PageType.VERIFY_QR_CODE.ordinal(), bundle);
    }

    @Override
    public void onNeedVerify(String failCode, String errorMsg) {
        page.activity.dismissLoadingBar();
        ConfirmDialog.showRegisterDialog(page.activity);
    }

    @Override
    public void onBlocked() {
        page.activity.dismissLoadingBar();
        page.activity.openUIPage(PageType.VERIFY_DEVICE_H5.ordinal());
    }

    @Override
    public void onRetryableFailure(String failCode, String errorMsg) {
        page.activity.dismissLoadingBar();
        // Unlike onFailure, errorMsg is shown as given, with no fallback text.
        DialogUtils.showDismissibleError(page.activity, errorMsg, null);
    }

    @Override
    public void onDeviceLimit() {
        // When page.isAdded() is false nothing happens: the loading bar stays and the session flags are
        // untouched.
        if(!page.isAdded()){
            return;
        }
        page.activity.dismissLoadingBar();
        LoginSession.getInstance().setNeedVerify(true);
        LoginSession.getInstance().setDeviceFlag(false);
        page.activity.openUIPage(PageType.VERIFICATION_PHONE_ENTRANCE.ordinal());
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onSuccess() {
        page.activity.dismissLoadingBar();

        // The login type is recorded in UserInfoHelper and saved as a string for the last login
        // way; for example, type 4 is stored as "4".
        UserInfoHelper.setFlag(page.accountInfo.login_type);
        LoginPrefs.setLastLoginWay(String.valueOf(page.accountInfo.login_type));

        // pingback per third-party login type
        switch (page.accountInfo.login_type) {
            // Only these five login types send a success pingback; any other type sends none.
            case 2:
                PingbackSender2.sendActPingback("mba3rdlgnok_wb");
                break;
            case 4:
                PingbackSender2.sendActPingback("mba3rdlgnok_QQ");
                break;
            case 28:
                PingbackSender2.sendActPingback("mba3rdlgnok_fb");
                break;
            case 32:
                PingbackSender2.sendActPingback("mba3rdlgnok_gg");
                break;
            case 5:
                PingbackSender2.sendActPingback("mba3rdlgnok_zfb");
                break;
            default:
                break;
        }

        ToastUtils.showToast(page.activity, page.activity.getString(R.string.psdk_sns_login_success, page.activity.getString(PassportHelper.getSnsTitleResId(page.accountInfo.login_type))));

        // The success toast is shown first either way; the account list is loaded only when the
        // status is 1 or no login protocol needs showing.
        if (AccountState.getLoginStatus() != 1
                && PassportHelper.shouldShowLoginProtocol()) {
            page.activity.openSecondLevelPage(PageType.BIND_PHONE_NUMBER.ordinal(), true, null);
        } else {
            page.loadAccounts();
        }
    }
}
