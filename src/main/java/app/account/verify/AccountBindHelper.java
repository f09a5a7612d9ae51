/*
 * Binds or changes the account phone through static entry points, each of which starts a request
 * and passes a callback from this package that reports back through the package-private helpers
 * here. bindPhoneNumber goes through LoginUiProxy.showNotice with a MainDeviceCallback, and
 * verifyAndBindPhone goes through LoginHelper.changePhoneNumber with a BindPhoneCallback. When the
 * server asks for more verification, those callbacks call fetchVerifyResult or
 * continueOrJumpToVerify, which either resume a supplied Continuation or open page 6008 with a
 * Bundle. A successful change ends in finishPhoneChange and showBindSuccess, which close the
 * loading bar that the entry point showed when persistent was true.
 */
package app.account.verify;

import android.os.Bundle;

import account.helper.LoginHelper;
import app.keyboard.CaptchaUtils;
import app.login.thirdparty.LoginErrorMapper;
import app.login.ui.LoginUiProxy;
import app.passport.settings.StringUtils;
import auth.util.ToastUtils;
import com.iqiyi.passportsdk.model.UserInfo;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.AnimatableBaseActivity;
import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;
import passport.module.PassportApi2;

public class AccountBindHelper {


    /**
     * Reads the user info from PassportSdk, sets its login response's phone to token and hands the
     * object back through updateUserInfo.
     */
    private static void updateLoginResponse(String token) {
        UserInfo info = PassportSdk.getUserInfoCopy();
        info.getLoginResponse().phone = token;
        PassportSdk.updateUserInfo(info);
    }


    /**
     * Calls the full overload with a null Continuation; arguments pass by position, so level
     * becomes the action type, and password, verifyCode, redPackage and uid reach
     * MainDeviceCallback as its phone, areaCode, smsCode and email.
     */
    public static void bindPhoneNumber(AnimatableBaseActivity activity, String accountName, int level, String password, String verifyCode, String redPackage, boolean persistent, String uid) {
        bindPhoneNumber(activity, accountName, level, password, verifyCode, redPackage, persistent, uid, null);
    }


    /**
     * Shows the waiting bar only when persistent is true; the showNotice outcome arrives in
     * MainDeviceCallback, which stores uid as phone, token as areaCode, passport as email (its
     * pingback key) and orderId as smsCode.
     */
    public static void bindPhoneNumber(AnimatableBaseActivity activity, String accountName, int type, String uid, String token, String orderId, boolean persistent, String passport, Continuation handler) {
        if (persistent) {
            activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        }
        LoginUiProxy.getInstance().showNotice(accountName, new MainDeviceCallback(activity, uid, token, passport, orderId, type, handler));
    }


    /**
     * A signed-in user binds the phone as the main device at once; in any other state the verify page opens
     * for it.
     */
    public static void checkAndBindPhone(AnimatableBaseActivity activity, String hiddenPhone, int action, String phone, String areaCode, UserInfo.LoginStatus state, boolean persistent, String rpage) {
        // With LOGIN, phone and areaCode reach MainDeviceCallback as its phone and area code, with
        // an empty SMS code and rpage as its pingback key; any other state, null included, opens
        // page 6008 with an empty email.
        if (state == UserInfo.LoginStatus.LOGIN) {
            bindPhoneNumber(activity, hiddenPhone, action, phone, areaCode, "", persistent, rpage);
        } else {
            jumpToVerifyPage(activity, phone, areaCode, "", action);
        }
    }


    private static void jumpToVerifyPage(AnimatableBaseActivity activity,
                                         String phone,
                                         String areaCode,
                                         String email,
                                         int actionCode) {
        // Packs phone, area code, email and the raw action code for page 6008, plus UI_ACTION
        // derived from the action code below.
        Bundle args = new Bundle();
        args.putString("phoneNumber", phone);
        args.putString("areaCode", areaCode);
        args.putString("email", email);
        args.putInt("page_action_vcode", actionCode);
        int verifyAction;
        // Action codes 2, 7, 8 and 11 map to 203, 204, 201 and 200; any other code, such as 5,
        // puts 0 in UI_ACTION.
        switch (actionCode) {
            case 2:
                verifyAction = 203;
                break;
            case 7:
                verifyAction = 204;
                break;
            case 8:
                verifyAction = 201;
                break;
            case 11:
                verifyAction = 200;
                break;
            default:
                verifyAction = 0;
        }
        args.putInt("UI_ACTION", verifyAction);
        activity.jumpToPageId(6008, true, true, args);
    }


    /**
     * Calls the full overload with a null Continuation, so a BindPhoneCallback that needs more
     * verification opens page 6008 instead of resuming a caller.
     */
    public static void verifyAndBindPhone(AnimatableBaseActivity activity, String newPhone, String email, String captcha, int actionType, boolean persistent, String area) {
        verifyAndBindPhone(activity, newPhone, email, captcha, actionType, persistent, area, null);
    }


    public static void verifyAndBindPhone(AnimatableBaseActivity activity, String phone, String email, String phoneKey, int actionType, boolean persistent, String area, Continuation handler) {
        if (persistent) {
            activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        }
        // A verify key that StringUtils reports as empty is sent as the empty string.
        String token = LoginHelper.getInstance().getVerifyKey();
        if (StringUtils.isEmpty(token)) {
            token = "";
        }
        String scene = LoginHelper.getInstance().getPendingAccount();
        // BindPhoneCallback receives email in its phone slot, area in areaCode and phoneKey in
        // email; its handlers read these positions, so keep this order in step with its
        // constructor.
        LoginHelper.getInstance().changePhoneNumber(token, phone, email, phoneKey, scene, LoginErrorMapper.mapLoginError(actionType), new BindPhoneCallback(activity, email, actionType, area, phoneKey, handler));
    }


    /**
     * Restores the window style first. With no token, the user info for the current user id is
     * refreshed, and BindResultCallback shows success whatever that request returns; with a token,
     * the token is written into the login response and success is shown at once.
     */
    public static void finishPhoneChange(AnimatableBaseActivity page, String token, boolean success) {
        CaptchaUtils.applyWindowStyle(page);
        if (StringUtils.isEmpty(token)) {
            PassportSdk.sendRequest(UserInfoHelper.getUserId(), new BindResultCallback(page, success));
        }
        else {
            updateLoginResponse(token);
            showBindSuccess(page, success);
        }
    }


    /**
     * LoginResponseCallback stores the returned keys on success, and its success, non-success and
     * error paths all end in continueOrJumpToVerify.
     */
    static void fetchVerifyResult(AnimatableBaseActivity page, String phone, String email, int actionType, Continuation continuation) {
        PassportApi2.initVerifyCenter(phone, email, new LoginResponseCallback(page, phone, email, actionType, continuation));
    }


    static void continueOrJumpToVerify(
            AnimatableBaseActivity page,
            String phone,
            String areaCode,
            String email,
            int actionType,
            Continuation continuation
    ) {
        // A non-null continuation takes over the flow, so page 6008 opens only when the caller
        // gave none.
        if (continuation != null) {
            continuation.proceed();
        }
        else {
            jumpToVerifyPage(page, phone, areaCode, email, actionType);
        }
    }


    /**
     * Closes the loading bar, toasts the bind-success text when success is true and the
     * change-success text otherwise, then moves to page 6007.
     */
    static void showBindSuccess(AnimatableBaseActivity page, boolean success) {
        page.dismissLoadingBar();
        ToastUtils.showToast(page, success ? R.string.psdk_phone_my_account_bind_success : R.string.psdk_account_changephone_setsuccuss);
        page.jumpToPageId(6007, true, true, null);
    }
}
