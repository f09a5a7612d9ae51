/*
 * Handles the result of LoginUiProxy.showNotice started by AccountBindHelper.bindPhoneNumber.
 * Success toasts a change-main-device or set-main-device text and hands phone and areaCode to
 * onAccountSelected, and network failure shows a retry toast. Error "P00223" either starts a
 * verify-center init with a PostVerifyCallback that reads this object's fields, or continues the
 * flow at once. Other codes show a message dialog, and the email field serves as the pingback page
 * key throughout.
 */
package app.account.verify;

import account.helper.LoginCallback;
import account.helper.LoginHelper;
import account.ui.dialog.ConfirmDialog;
import app.login.ui.LoginUiProxy;
import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;
import auth.util.PassportPingback;
import auth.util.ToastUtils;
import com.iqiyi.passportsdk.login.LoginSession;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.AnimatableBaseActivity;
import passport.module.PassportApi2;

@SuppressWarnings({"ProtectedMemberInFinalClass", "NullableProblems", "unused"})
final class MainDeviceCallback implements LoginCallback {

    final AnimatableBaseActivity page;

    final String phone;

    final String areaCode;

    final String email;

    final String smsCode;

    final int actionType;

    final Continuation continuation;


    MainDeviceCallback(AnimatableBaseActivity activity,
                       String phone0, String area, String scene, String pin,
                       int code,
                       Continuation callback) {
        this.page = activity;
        this.phone = phone0;
        this.areaCode = area;
        this.email = scene;
        this.smsCode = pin;
        this.actionType = code;
        this.continuation = callback;
    }


    @Override
    public void onFailure() {
        page.dismissLoadingBar();
        PingbackSender2.sendPagePingback("psprt_timeout", email);
        ToastUtils.showToast(page, R.string.psdk_tips_network_fail_and_try);
    }


    @Override
    public void onError(String code, String message) {
        // The loading bar stays up while a verify-center init is started here; PostVerifyCallback
        // closes it when that request ends.
        PassportPingback.reportPsprtEvent(email, code);
        if ("P00223".equals(code)) {
            if ((LoginSession.getInstance().getLoginInfo() != null) &&
                    !StringUtils.isEmpty(LoginSession.getInstance().getLoginInfo().getVerifyKey())) {
                // phone and areaCode are passed to initVerifyCenter in its phone and email
                // positions.
                PassportApi2.initVerifyCenter(phone, areaCode, new PostVerifyCallback(this, message, code));
            }
            else {
                page.dismissLoadingBar();
                AccountBindHelper.continueOrJumpToVerify(page, phone, areaCode, smsCode, actionType, continuation);
            }
        }
        else {
            page.dismissLoadingBar();
            ConfirmDialog.showMessageDialog(page, message, code, email);
        }
    }


    @Override
    public void onSuccess() {
        page.dismissLoadingBar();
        // A pending token of "1" picks the change-main-device text; any other value, null
        // included, picks the set-main-device text.
        String msg = "1".equals(LoginHelper.getInstance().getPendingToken())
                ? page.getString(R.string.psdk_inspect_change_main_device_success)
                : page.getString(R.string.psdk_inspect_set_main_device_success);
        ToastUtils.showToast(page, msg);
        LoginUiProxy.getInstance().onAccountSelected(page, phone, areaCode);
    }
}
