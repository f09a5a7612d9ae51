/*
 * Implements the LoginUi callbacks for phone binding and primary-device setup by forwarding to
 * passport SDK helpers and opening the matching pages. Verify-code requests map numeric types to
 * codes, actions and regions. The setup-success dialogs pick their texts from LoginHelper's
 * pending token and leave the next step to a dismiss listener. The two guide checks combine a
 * stored preference, a DateTextFormatter flag and either of two guide switches.
 */
package app.account.ui;

import android.content.Intent;
import android.os.Bundle;

import account.editinfo.DateTextFormatter;
import account.profile.edit.AccountBindHelper;
import account.profile.edit.SelfInfoRouter;
import account.ui.dialog.ConfirmDialog;
import app.keyboard.CaptchaUtils;
import app.login.ui.LoginUi;
import app.passport.sdk.res.StringRes;
import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;
import auth.util.PassportPreferences;
import passport.http.HttpCallback;
import account.helper.LoginCallback;
import account.helper.LoginHelper;
import account.helper.SecureLoginCallback;

import com.iqiyi.passportsdk.bean.BeanConstants;
import com.iqiyi.passportsdk.mdevice.MdeviceApi;
import com.iqiyi.passportsdk.mdevice.MdeviceUtils;

import org.velreren.android.video.ui.account.base.AnimatableBaseActivity;
import org.velreren.android.video.ui.account.base.BaseAccountActivity;
import org.velreren.android.video.ui.account.base.DelegateActivity;
import org.velreren.android.video.ui.account.editinfo.MultiEditInfoActivity;
import org.velreren.android.video.ui.account.extraapi.ExtraApiClient;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

public class AccountServiceImpl implements LoginUi  {
    /**
     * Uses the "_edit" title and text when the pending token is "1". On dismiss,
     * DeviceDismissListener either reports to a registered callback or opens the phone verify
     * page.
     */
    private static void showSetupSuccessDialog(AnimatableBaseActivity activity, final String tele, final String areaCode) {
        String title;
        int contentRes;
        if ("1".equals(LoginHelper.getInstance().getPendingToken())) {
            title = activity.getString(StringRes.psdk_account_primarydevice_setsuccuss_edit);
            contentRes = StringRes.psdk_account_primarydevice_setsuccusstext_edit;
        } else {
            title = activity.getString(StringRes.psdk_account_primarydevice_setsuccuss);
            contentRes = StringRes.psdk_account_primarydevice_setsuccusstext;
        }
        String content = activity.getString(contentRes);

        final DeviceDismissListener onDismissListener = new DeviceDismissListener(activity, tele, areaCode);
        ConfirmDialog.showDialogOnDismiss(activity, title, content, onDismissListener);
    }

    /**
     * Called from DeviceDismissListener; jumps to page id 6009 with the phone number and area code
     * in the bundle.
     */
    static void openPhoneVerifyPage(AnimatableBaseActivity activity, String tele, String areaCode) {
        Bundle bundle = new Bundle();
        bundle.putString("areaCode", areaCode);
        bundle.putString("phoneNumber", tele);
        activity.jumpToPageId(6009, true, true, bundle);
    }

    @Override
    public void sendVerifyCode(int type, String areaCode, String tele, String seccode, HttpCallback<Void> callback) {
        // Type 18 or 20 gives ucode 29 and anything else gives 4. Type 18 or 19 binds a phone with
        // action 50, and anything else sets the primary device with action 51. Example: type 21
        // gives ucode 4, action 51, PRIMARY_DEVICE.
        int ucode = (type == 18 || type == 20) ? 29 : 4;
        String region;
        int action;
        if (type == 18 || type == 19) {
            action = 50; region = BeanConstants.BIND_PHONE;
        } else {
            action = 51; region = BeanConstants.PRIMARY_DEVICE;
        }
        ExtraApiClient.verifyAndBind2(ucode, action, region, areaCode, tele, seccode, callback);
    }

    @Override
    public void showNotice(String token, final LoginCallback callback) {
        MdeviceUtils.setOrChangeMainDevice2(token, callback);
    }

    @Override
    public void verifyPhoneCode(String areaCode, String tele, String seccode, HttpCallback<Void> callback) {
        //主手机码校验
        MdeviceApi.setMdevice2(areaCode, tele, seccode, callback);
    }

    @Override
    public void onAccountSelected(AnimatableBaseActivity activity, String tele, String areaCode) {
        showSetupSuccessDialog(activity, tele, areaCode);
    }

    @Override
    public void showLoginPage(DelegateActivity activity) {
        // Applies the captcha window style before starting MultiEditInfoActivity, then finishes
        // the current activity.
        CaptchaUtils.applyWindowStyle(activity);
        Intent intent = new Intent(activity, MultiEditInfoActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Chooses the title and text the same way as showSetupSuccessDialog, but dismissing hands the
     * area code and phone number back to the activity through DismissCallback instead of opening a
     * page.
     */
    @Override
    public void jumpToAccountPage(DelegateActivity activity, String areaCode, String phoneNumber) {
        String title;
        int contentRes;
        if ("1".equals(LoginHelper.getInstance().getPendingToken())) {
            title = activity.getString(StringRes.psdk_account_primarydevice_setsuccuss_edit);
            contentRes = StringRes.psdk_account_primarydevice_setsuccusstext_edit;
        } else {
            title = activity.getString(StringRes.psdk_account_primarydevice_setsuccuss);
            contentRes = StringRes.psdk_account_primarydevice_setsuccusstext;
        }
        String content = activity.getString(contentRes);

        final DismissCallback callback = new DismissCallback(this, areaCode, phoneNumber, activity);
        ConfirmDialog.showDialogOnDismiss(activity, title, content, callback);
    }

    @Override
    public void startPhonePrefetch(LiteAccountActivity activity) {
        SelfInfoRouter.routeToNextPage(activity);
    }

    @Override
    public void setQuickLoginEnabled(boolean close) {
        DateTextFormatter.setQuickLoginEnabled(close);
    }

    @Override
    public void onQuickLoginResult(boolean close, String areaCode, String tele, String token, SecureLoginCallback callback) {
        MdeviceUtils.replacePhone2(close, areaCode, tele, token, callback);
    }

    @Override
    public void startQuickLogin(LiteAccountActivity activity) {
        SelfInfoRouter.routeForPaopao(activity);
    }

    @Override
    public boolean isQuickLoginShowing() {
        // True only when all three hold; the guide switch may come from the cache API or from the
        // client config. The && chain stops at the first false, so later checks are skipped.
        return PassportPreferences.isGuideEditUserinfoAfterRegister()
            && DateTextFormatter.isQuickLoginShowing()
            && (PassportSdk.getCacheApi().isGuideEnabled() || PassportSdk.getSettings().getClientConfig().isGuideEnabled());
    }

    @Override
    public boolean isSmsLoginEnabled() {
        // Same gate as isQuickLoginShowing, except the middle flag comes from
        // DateTextFormatter.isSmsLoginEnabled.
        return PassportPreferences.isGuideEditUserinfoAfterRegister()
            && DateTextFormatter.isSmsLoginEnabled()
            && (PassportSdk.getCacheApi().isGuideEnabled() || PassportSdk.getSettings().getClientConfig().isGuideEnabled());
    }

    @Override
    public boolean handleResult(BaseAccountActivity activity, int requestCode, String areaCode) {
        // Maps request codes 3474 to 3477 to verify-code types 18 to 21, with action 50 for the
        // first two and 51 for the last two, the same actions sendVerifyCode derives. Any other
        // code returns false.
        switch (requestCode) {
        case 3474:
            AccountBindHelper.sendVerifyCode(activity, UserInfoHelper.getCookie(), areaCode, 50, 18, "setting_account");
            return true;
        case 3475:
            AccountBindHelper.sendVerifyCode(activity, UserInfoHelper.getCookie(), areaCode, 50, 19, "setting_account");
            return true;
        case 3476:
            AccountBindHelper.sendVerifyCode(activity, UserInfoHelper.getCookie(), areaCode, 51, 20, "setting_account");
            return true;
        case 3477:
            AccountBindHelper.sendVerifyCode(activity, UserInfoHelper.getCookie(), areaCode, 51, 21, "setting_account");
            return true;
        }
        return false;
    }

    @Override
    public boolean isLoginProcessing() {
        // Reports MdeviceUtils' protect flag; isPhoneLoginEnabled below likewise reports its lock
        // flag.
        return MdeviceUtils.isProtectEnabled();
    }

    @Override
    public boolean isPhoneLoginEnabled() {
        return MdeviceUtils.isLockEnabled();
    }
}
