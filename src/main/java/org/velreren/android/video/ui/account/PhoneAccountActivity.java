/*
 * Hosts the passport account pages for phone login, verification, password change and account
 * safety in one activity, and picks the first page from the launching intent. onNewIntent builds
 * the views once, reads the intent extras into fields and into the shared LoginSession, and may
 * remap the action id from a JSON "reg_key" extra. It then hands the id to dispatchPageId when a
 * user is logged in and to dispatchActionId when none is. Some login paths wait for a prefetch of
 * third-party login data: a 3000 ms countdown and a fetch callback both lead to finishSnsCheck,
 * which a flag lets run only once. onPageSelected sets the title bar for each page id. The
 * lifecycle methods report RESULT_OK when a LoginUiTask is pending and a user is logged in.
 */
package org.velreren.android.video.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.login.LoginUiTask;
import com.iqiyi.passportsdk.login.TimedUiTask;
import com.iqiyi.passportsdk.mdevice.ModifyPwdCall;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyLoginHelper;
import com.velreren.statusbar.core.StatusBarHelper;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.base.DelegateActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.android.video.ui.account.passport.PassportHelper;
import org.velreren.basecore.widget.CircleLoadingView;
import org.velreren.basecore.widget.Titlebar;
import org.velreren.video.qyskin.view.SkinStatusBar;
import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;
import passport.login.LoginStateManager;
import app.passport.settings.DebugLog;
import app.passport.settings.FingerprintHelper;
import app.passport.settings.LoginPrefs;
import app.passport.settings.PingbackSender2;
import passport.settings.ConfigHolder;
import account.helper.LoginHelper;
import auth.util.DeviceFeatures;
import auth.util.LogBuffer;
import auth.util.PassportPingback;
import auth.util.PassportPreferences;
import app.passport.settings.StringUtils;
import auth.util.ToastUtils;
import account.interflow.InterflowChecker;
import app.keyboard.CaptchaUtils;
import app.login.ui.AccountPageController;
import app.login.ui.DefaultAccountController;
import app.login.phone.BindPhoneFragment;
import app.login.phone.BindVerifyPhoneUI;
import app.login.phone.SetPasswordUI;
import app.ui.dialog.NightModeUtils;
import app.account.verify.PhoneSafetyInspectionUI;
import account.phone.login.PhoneLoginPage;
import account.phone.login.QrLoginPage;
import account.phone.login.QuickLoginFragment;
import account.phone.login.ResnsLoginUI;
import account.phone.login.SmsLoginUI;
import account.phone.login.VerifyLoginPage;
import app.fingerprint.login.FingerLoginHelper;
import app.account.modifypwd.ModifyPwdApplyFragment;
import app.account.modifypwd.ModifyPwdEmailFragment;
import app.account.modifypwd.ModifyPwdEmailSentFragment;
import app.account.modifypwd.ModifyPwdEntrancePage;
import app.account.modifypwd.ModifyPwdPhonePage;
import account.phoneverify.PhoneVerifyFragment;
import account.phoneverify.SetPasswordFragment;
import login.sns.SnsLoginFragment;
import app.login.thirdparty.BizCodeResolver;
import app.login.thirdparty.SmsCountDownTimer;
import app.account.phoneverify.BindPhoneWebFragment;
import app.account.phoneverify.EmailVerifyPage;
import app.account.phoneverify.QrVerifyPage;
import app.account.phoneverify.VerifyCodeFragment;
import app.account.phoneverify.VerifyDeviceFragment;
import psdk.otherlogin.OtherLoginWayView;
import psdk.otherlogin.PRL;
import psdk.otherlogin.PSTB;

public class PhoneAccountActivity extends DelegateActivity {
    /**
     * Action requested by the caller, read from the "actionid" extra with 1 as the default;
     * handleRegKey and the controller's request parsing can replace it before dispatch.
     */
    private int actionId = 1;
    /**
     * Third-party login type from the "loginType" extra; showSnsLoginFailed uses it to pick the
     * title in its failure toast.
     */
    private int loginType = -1;
    /**
     * Bundle from the "key_bundle" extra, passed unchanged to several pages such as the SMS code,
     * QR verify and youth pages.
     */
    private Bundle bundleExtras = null;
    private boolean toastLoginFailed = false;
    /**
     * Created lazily by getPageController and reused for the life of the activity; read it only
     * through that method.
     */
    private AccountPageController accountManager;
    /**
     * Page index restored from saved state in onCreate; -1 means nothing was restored, and
     * dispatchPageId's default branch then falls back to the account management page.
     */
    private int currentPageId = -1;
    /**
     * Null until the first onNewIntent call inflates the layout, so later intents reuse the same
     * views.
     */
    ViewGroup mainContainer;
    PRL loadingView;
    private PSTB titleBar;
    private TextView rightTitleView;
    private OtherLoginWayView qrVerifyHelper;

    boolean isFirstResume = false;
    boolean isFinishing = false;
    /**
     * Guards finishSnsCheck so that whichever of the countdown and the fetch callback arrives
     * first runs the login check, and the other returns early; checkThirdPartyLogin sets it back
     * to false before each wait.
     */
    private boolean snsCheckDone = false;

    private void finishSnsCheck(boolean needAuto) {
        // Second and later calls in the same wait do nothing, so the page is not opened twice.
        if (snsCheckDone) {
            return;
        }
        snsCheckDone = true;
        loadingView.setVisibility(View.GONE);
        checkLoginState(needAuto);
    }

    private void handleRegKey(Intent intent) {
        // Accepts only a JSON object string with a "biz_params" object holding a non-empty
        // "biz_sub_id"; any other shape returns early and leaves actionId unchanged.
        String reg_key = StringUtils.getStringExtra(intent, "reg_key");
        if (TextUtils.isEmpty(reg_key)) {
            return;
        }
        JSONObject reg_key_json = null;
        try {
            reg_key_json = new JSONObject(reg_key);
        } catch (JSONException e) {
            LogBuffer.logFormat("AccountBaseActivity", "new JSONObject(reg_key):%s", e.getMessage());
        }
        if (reg_key_json == null) {
            return;
        }

        JSONObject biz_params = reg_key_json.optJSONObject("biz_params");
        if (biz_params == null) {
            return;
        }

        String biz_sub_id = biz_params.optString("biz_sub_id");
        if (TextUtils.isEmpty(biz_sub_id)) {
            return;
        }

        // The current actionId goes to the resolver along with the parsed params, and its result
        // replaces the field before onNewIntent stores the pending status and dispatches.
        actionId = BizCodeResolver.mapCode(biz_params, biz_sub_id, actionId);
    }

    // handles the action when the user is not logged in
    private void dispatchActionId(Intent intent, int actionId) {
        // Several ids share a target: 23, 24, 30 and 41 all open the phone login page, and 11, 12
        // and 13 all open the QR login page, differing only in the login user id tag stored in
        // LoginSession first. Any id not listed, such as the default 1 or the 7 forced by an SMS
        // request, goes to handleDefaultAction.
        switch (actionId) {
            case -2:
                // Hands the flow to the lite account activity with action 1, and launchLiteAccount
                // finishes this activity.
                launchLiteAccount(1);
                return;
            case 6:
                //百度登录
                replaceUIPage(PageType.BAIDU_LOGIN.ordinal());
                return;
            case 23:
            case 24: {
                switchToPage(PageType.LOGIN_PHONE.ordinal(), null);
                return;
            }
            case 27: {
                qrVerifyHelper.loginByWechat(this, false);
                // This activity closes right after handing off the login, unlike case 28, which
                // stays open.
                finish();
                return;
            }
            case 28: {
                qrVerifyHelper.loginByQqSdk(this);
                return;
            }
            case 36: {//short message code verification
                openUIPage(PageType.VERIFY_SMS_CODE.ordinal(), bundleExtras);
                return;
            }
            case 15: {
                // The modify-password entrance reads this call object from LoginHelper, so it has
                // to be set before the page is replaced; case 48 does the same with 6 instead of
                // 0.
                LoginHelper.getInstance().setModifyPwdCall(ModifyPwdCall.create(0));
                replaceUIPage(PageType.MODIFY_PWD_ENTRANCE.ordinal());
                return;
            }
            case 48: {
                LoginHelper.getInstance().setModifyPwdCall(ModifyPwdCall.create(6));
                replaceUIPage(PageType.MODIFY_PWD_ENTRANCE.ordinal());
                return;
            }
            case 44: {
                jumpToQrVerifyPage(false, false, bundleExtras);
                return;
            }
            case 49: {
                Bundle phone = new Bundle();
                // The QR verify page gets the cached phone number and a flag saying whether that
                // number is encrypted.
                phone.putString("phoneNumber", LoginStateManager.getInstance().getPhoneNumber());
                phone.putBoolean("phoneEncrypt", LoginStateManager.getInstance().isPhoneEncrypted());
                openUIPage(PageType.VERIFY_QR_CODE.ordinal(), phone);
                return;
            }
            case 10: {//short message to log in
                LogBuffer.logInfo("AccountBaseActivity", "SMS_LOGIN");
                replaceUIPage(PageType.LOGIN_SMS.ordinal());
                return;
            }
            case 3: {//bind mobile phone number
                openSecondLevelPage(PageType.BIND_PHONE_NUMBER.ordinal(), true, null);
                return;
            }
            case 4:
                // Sets the login source to 3 before startThirdPartyLogin(true), which ends on the
                // register page when one-key login is unavailable.
                LoginSession.getInstance().setLoginFrom(3);

                startThirdPartyLogin(true);
                return;
            case 9:
                replaceUIPage(PageType.VERIFY_DEVICE.ordinal());
                return;
            case 30:
                switchToPage(PageType.LOGIN_PHONE.ordinal(), null);
                return;
            case 33://LOGIN_MOBILE
                LogBuffer.logInfo("AccountBaseActivity", "LOGIN_MOBILE");
                replaceUIPage(PageType.LOGIN_MOBILE.ordinal());
                return;
            case 11: {
                LoginSession.getInstance().setLoginUserId("qr_login");
                replaceUIPage(PageType.LOGIN_QR_CODE.ordinal());
                return;
            }
            case 12: {
                LoginSession.getInstance().setLoginUserId("accguard_unprodevlogin_QR");
                replaceUIPage(PageType.LOGIN_QR_CODE.ordinal());
                return;
            }
            case 13: {
                LoginSession.getInstance().setLoginUserId("accguard_loggedout_QR");
                replaceUIPage(PageType.LOGIN_QR_CODE.ordinal());
                return;
            }
            case 16:
                handleVerificationEntrance(intent);
                return;
            case 29: {
                replaceUIPage(PageType.VERIFY_DEVICE_H5.ordinal());
                return;
            }
            case 38://aging cancellation and query
                openQueryAndCancel();
                return;
            case 41: {
                switchToPage(PageType.LOGIN_PHONE.ordinal(), null);
                return;
            }
            default:
                handleDefaultAction();
                return;
        }
    }

    private void handleVerificationEntrance(Intent intent) {
        // Both flags are cleared first so that state left by an earlier verification does not
        // carry over; only the intent extra can set the secondary-verify flag again.
        LoginSession.getInstance().setFromSecondaryVerify(false);
        LoginSession.getInstance().setVerifyPhoneChecked(false);
        if (intent.getBooleanExtra("AccountBaseActivity", false)) {
            LoginSession.getInstance().setFromSecondaryVerify(true);
        }
        replaceUIPage(PageType.VERIFICATION_PHONE_ENTRANCE.ordinal());
    }

    private void startCountdown(final boolean needAuto) {
        // Only onCountdownFinished does any work; the tick and completion callbacks are left
        // empty.
        SmsCountDownTimer smsCount = new SmsCountDownTimer((long) 3000, 1000);
        smsCount.setListener(new SmsCountDownTimer.CountDownListener() {
            @Override
            public void onCountdownFinished() {
                finishSnsCheck(needAuto);
            }

            public void onComplete(int count) {

            }

            public void onTick(int count) {

            }
        });
        smsCount.start();
    }

    /**
     * With needAuto the quick mobile login page opens at once. Otherwise the user's token is read:
     * if it is empty, or the formatted phone matches the cached phone, or the token contains '@',
     * the same page opens. A non-empty token with no '@' whose formatted phone differs from the
     * cached one records event "A7" and goes to jumpToSmsLoginPage.
     */
    private void checkLoginState(boolean needAuto) {
        if (needAuto) {
            openUIPage(PageType.LOGIN_MOBILE.ordinal(), null);
        } else {
            UserInfo userinfo = PassportSdk.getCurrentUserInfo();
            final String phoneNumber = userinfo.getToken();
            if (!StringUtils.isEmpty(phoneNumber)) {
                // Formats the token with the user name so it can be compared with the phone cached
                // by LoginStateManager.
                String phone = CaptchaUtils.formatPhoneNumber(userinfo.getUname(), phoneNumber);
                String cachePhone = LoginStateManager.getInstance().getCachedPhone();
                if (phone.equals(cachePhone) || (!TextUtils.isEmpty(phoneNumber) && phoneNumber.contains("@"))) {
                    openUIPage(PageType.LOGIN_MOBILE.ordinal(), null);
                    return;
                }
                if (!phone.equals(cachePhone)) {
                    PassportPingback.reportSimpleEvent(String.valueOf(LoginSession.getInstance().getPingbackFrom()),
                            "A7");
                }
                jumpToSmsLoginPage();
                return;
            }
            openUIPage(PageType.LOGIN_MOBILE.ordinal(), null);
        }
    }

    // handles the action when the user is already logged in
    private void dispatchPageId(int actionId) {
        // Runs only while a user is logged in. Case 1, the default actionId, shows an "already
        // logged in" toast and closes. Ids 14 and 31 both open the primary device page with a
        // refresh flag, and 15 and 22 both start the safety inspection with action 0.
        switch (actionId) {
            case -2:
                replaceUIPage(PageType.UNDERLOGIN.ordinal());
                return;

            case 1://already logged in
                ToastUtils.showToast(this, getString(R.string.psdk_phone_my_account_has_login));
                finish();
                return;
            case 2: {
                // A restored page id means the activity is being rebuilt, and the title bar is
                // hidden before the edit-info page opens.
                if (currentPageId != -1) {
                    titleBar.setVisibility(View.GONE);
                }
                // This openUIPage overload receives the int action id instead of a Bundle.
                openUIPage(PageType.EDIT_PERSONAL_INFO.ordinal(), actionId);
                return;
            }
            case 3: {
                jumpToEmailInspect();
                return;
            }
            case 6:
                Intent intent = new Intent();
                // Starts a separate activity by class name string, so the name must match the
                // manifest entry exactly; this activity then finishes.
                intent.setClassName(this.getPackageName(),
                        "org.velreren.android.video.ui.account.sns.BaiduLoginActivity");
                this.startActivity(intent);
                this.finish();
                return;
            case 8:
                replaceUIPage(PageType.BIND_PHONE_H5.ordinal());
                return;
            case 14: {
                //jump directly to primary device
                Bundle params = new Bundle();
                params.putBoolean("isNeedRefreshData", true);
                openUIPage(PageType.PRIMARYDEVICE.ordinal(), params);
                return;
            }
            case 15:
                jumpToSafeInspect(0);
                return;
            case 16: {
                LoginSession.getInstance().setFromSecondaryVerify(false);
                LoginSession.getInstance().setVerifyPhoneChecked(false);
                replaceUIPage(PageType.VERIFICATION_PHONE_ENTRANCE.ordinal());
                return;
            }
            case 18: {
                jumpToAccountInspect();
                return;
            }
            case 19: {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isMdeviceChangePhone", true);
                openUIPage(PageType.CHANGE_PHONE.ordinal(), bundle);
                return;
            }
            case 20: {
                getPageController().onDestroy();
                return;
            }
            case 22:
                jumpToSafeInspect(0);
                return;
            case 31: {
                //jump directly to primary device
                Bundle params = new Bundle();
                params.putBoolean("isNeedRefreshData", true);
                openUIPage(PageType.PRIMARYDEVICE.ordinal(), params);
                return;
            }
            case 36: {
                openUIPage(PageType.VERIFY_SMS_CODE.ordinal(), bundleExtras);
                return;
            }
            case 37: {
                //cancel an account
                openDeleteAccount();
                return;
            }
            case 38:
                //aging cancellation and query
                openQueryAndCancel();
                return;
            case 41: {
                switchToPage(PageType.LOGIN_PHONE.ordinal(), null);
                return;
            }
            case 43:
                getPageController().onStop();
                return;
            case 45: {
                replaceUIPage(PageType.PENDANT_UI_PAGE.ordinal(), bundleExtras);
                return;
            }
            case 50:
                openUIPage(PageType.YOUTH_APPEAL_PAGE.ordinal(), bundleExtras);
                return;
            case 51:
                openUIPage(PageType.YOUTH_VERIFY_PAGE.ordinal(), bundleExtras);
                return;
            default:
                // A page restored from saved state is reopened with replaceUIPage, and the
                // edit-info page keeps its title bar hidden; with nothing restored the account
                // management page opens.
                int id = currentPageId;
                if (id != -1) {
                    replaceUIPage(id);
                    if (id == PageType.EDIT_PERSONAL_INFO.ordinal()) {
                        titleBar.setVisibility(View.GONE);
                    }
                    return;
                }
                replaceUIPage(PageType.UNDERLOGIN.ordinal());
                return;
        }
    }

    private void openWebPage(String url) {
        // Hands the URL to the SDK settings with action "webview" and a null title; the settings
        // object decides how to show it.
        Bundle params = new Bundle();
        params.putString("action", "webview");
        params.putString("title", null);
        params.putString("url", url);
        PassportSdk.getSettings().handleAction(params);
    }

    private void checkThirdPartyLogin(final boolean needAutoLogin) {
        // A valid prefetch skips the wait and runs the check at once.
        if (PassportHelper.isPrefetchValid()) {
            checkLoginState(needAutoLogin);
            return;
        }

        snsCheckDone = false;
        // The loading overlay stays visible until finishSnsCheck hides it.
        loadingView.setVisibility(View.VISIBLE);
        // The countdown hides the loading view and calls checkLoginState after 3000 ms. The fetch
        // callback acts only when it arrives later than that, and the check runs at most once.
        final long now = System.currentTimeMillis();
        startCountdown(needAutoLogin);

        PassportHelper.fetchSnsInfo(this,
                new PassportHelper.ICallback() {
                    @Override
                    public void onResult() {
                        // Example: a callback at 1200 ms is ignored and the countdown finishes the
                        // check at 3000 ms. A callback at 4500 ms passes the test, but
                        // finishSnsCheck returns early if the countdown already ran.
                        long aboutTime = System.currentTimeMillis() - now;
                        if (aboutTime > 3*1000) {
                            finishSnsCheck(needAutoLogin);
                        }
                    }
                });
    }

    private void launchLiteAccount(int actionId) {
        LiteAccountActivity.launch(this, actionId);
        finish();
    }

    private void jumpToSafeInspect(int actionId) {
        // Stores the modify-password call for the inspection page, then opens it with
        // "page_action_vcode" 11. Each bundle key takes the value of the UserInfoHelper getter on
        // its line, whose names differ from the keys.
        LoginHelper.getInstance().setModifyPwdCall(ModifyPwdCall.create(actionId));

        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", UserInfoHelper.getCookie());
        bundle.putString("email", UserInfoHelper.getPhone());
        bundle.putString("areaCode", UserInfoHelper.getToken());
        bundle.putInt("page_action_vcode", 11);
        openUIPage(PageType.INSPECT_SAFE_PAGE.ordinal(), bundle);
    }

    /**
     * Opens the account deletion page
     */
    private void openDeleteAccount() {
        // When the default preference is off this returns without opening anything or finishing.
        if (!PassportPreferences.isDefaultEnabled()) {
            return;
        }

        String url = "https://m.portal.example/m/security/deleteAccount?redirect=&lang=cn&fc=baselineandroid&isHideNav=1";
        // Only the exact language string "zh_TW" selects the traditional variant of the page; any
        // other value keeps the simplified one.
        if (isTraditionalChinese()) {//check zh-TW using Chinese traditional version
            url = "https://m.portal.example/m/security/deleteAccount?redirect=&lang=tw&fc=baselineandroid&isHideNav=1";
        }
        openWebPage(url);
        // Closes this activity once the web page request has been handed off; openQueryAndCancel
        // below follows the same order.
        finish();
    }

    /**
     * Aging cancellation and query
     */
    private void openQueryAndCancel() {
        if (!PassportPreferences.isDefaultEnabled()) {
            return;
        }

        String url = "https://m.portal.example/m/security/queryAndCancel?lang=cn&fc=baselineandroid&isHideNav=1";
        if (isTraditionalChinese()) {
            url = "https://m.portal.example/m/security/queryAndCancel?lang=tw&fc=baselineandroid&isHideNav=1";
        }
        openWebPage(url);
        finish();
    }

    /*
    *   bind the title bar and loading views
    * */
    private void registerPagesView() {
        // Must run before anything uses titleBar, rightTitleView or loadingView; onNewIntent calls
        // it once, right after setContentView.
        titleBar = (PSTB) findViewById(R.id.skin_title_bar);
        rightTitleView = titleBar.getRightTv();
        titleBar.setOnLogoClickListener(new Titlebar.OnLogoClickListener() {
            @Override
            public void onLogoClick() {
                // Tapping the title bar logo closes the whole activity, not just the current page.
                finish();
            }
        });

        loadingView = (PRL) findViewById(R.id.pr_on_loading);
        // This local view only receives the configured loading color; the loadingView field keeps
        // the overlay found just above.
        CircleLoadingView loadingView = (CircleLoadingView) findViewById(R.id.loading_view);
        loadingView.setLoadingColor(
                StringUtils.parseColor(ConfigHolder.getInstance().getConfig().loadingColor));
    }

    private AccountPageController getPageController() {
        // Uses the static factory on AccountPageController when one has been set, and
        // DefaultAccountController otherwise; the choice is made once per activity.
        if (accountManager == null) {
            AccountPageController.ControllerFactory factory = AccountPageController.factory;
            if (factory == null) {
                accountManager = new DefaultAccountController(this);
            }else {
                accountManager = factory.create(this);
            }
        }
        return accountManager;
    }


    private void registerPages() {
        // Maps page ids to page classes. Several ids share a class: the phone, mail and
        // re-password logins use PhoneLoginPage, SMS login and register use SmsLoginUI, and both
        // SMS code ids use VerifyCodeFragment.
        registerUIPage(PageType.LOGIN_PHONE.ordinal(), PhoneLoginPage.class);
        registerUIPage(PageType.LOGIN_MAIL.ordinal(), PhoneLoginPage.class);
        registerUIPage(PageType.LOGIN_SMS.ordinal(), SmsLoginUI.class);
        registerUIPage(PageType.LOGIN_REPWD.ordinal(), PhoneLoginPage.class);
        registerUIPage(PageType.LOGIN_RESMS.ordinal(), VerifyLoginPage.class);
        registerUIPage(PageType.LOGIN_RESNS.ordinal(), ResnsLoginUI.class);
        registerUIPage(PageType.LOGIN_QR_CODE.ordinal(), QrLoginPage.class);
        registerUIPage(PageType.LOGIN_MOBILE.ordinal(), QuickLoginFragment.class);
        registerUIPage(PageType.VERIFY_QR_CODE.ordinal(), QrVerifyPage.class);
        PageType type = PageType.SNSLOGIN;
        registerUIPage(type.ordinal(), SnsLoginFragment.class);
        registerUIPage(PageType.REGISTER.ordinal(), SmsLoginUI.class);
        registerUIPage(PageType.BIND_PHONE_NUMBER.ordinal(), BindVerifyPhoneUI.class);
        registerUIPage(PageType.VERIFY_DEVICE.ordinal(), VerifyDeviceFragment.class);
        registerUIPage(PageType.VERIFY_SMS_CODE.ordinal(), VerifyCodeFragment.class);
        registerUIPage(PageType.VERIFY_SMS_CODE2.ordinal(), VerifyCodeFragment.class);
        registerUIPage(PageType.VERIFY_DEVICE_H5.ordinal(), BindPhoneWebFragment.class);
        registerUIPage(PageType.BIND_PHONE_H5.ordinal(), BindPhoneFragment.class);
        registerUIPage(PageType.VERIFICATION_PHONE_ENTRANCE.ordinal(), PhoneVerifyFragment.class);
        registerUIPage(PageType.INSPECT_SAFE_PAGE.ordinal(), PhoneSafetyInspectionUI.class);
        registerUIPage(PageType.VERIFY_EMAIL_CODE.ordinal(), EmailVerifyPage.class);
        registerUIPage(PageType.SETTING_PWD.ordinal(), SetPasswordUI.class);
        registerUIPage(PageType.MODIFY_PWD_ENTRANCE.ordinal(), ModifyPwdEntrancePage.class);
        registerUIPage(PageType.MODIFY_PWD_APPLY.ordinal(), ModifyPwdApplyFragment.class);
        registerUIPage(PageType.MODIFY_PWD_EMAIL.ordinal(), ModifyPwdEmailFragment.class);
        registerUIPage(PageType.MODIFY_PWD_PHONE.ordinal(), ModifyPwdPhonePage.class);
        registerUIPage(PageType.MODIFY_PWD_SENT.ordinal(), ModifyPwdEmailSentFragment.class);
        registerUIPage(PageType.VERIFICATION_PHONE_SETPWD.ordinal(), SetPasswordFragment.class);
        getPageController().onPause();
    }


    private void showSnsLoginFailed() {
        // Does nothing unless the caller set "toastLoginFailed". It shows a toast built from the
        // title for loginType, then runs jumpToSmsLoginPage.
        if (toastLoginFailed) {
            ToastUtils.showToast(this, getString(R.string.psdk_sns_login_fail,
                    getString(PassportHelper.getSnsTitleResId(loginType))));
            jumpToSmsLoginPage();
        }
    }

    private boolean isTraditionalChinese() {
        String language = PassportSdk.getEventApi().getLanguage();
        if ("zh_TW".equals(language)) {
            return true;
        }
        return false;
    }

    final void jumpToSmsLoginPage() {
        // Needs both token and user name. If either is empty the default login page opens.
        // Otherwise a last login way of SMS or fingerprint opens the SMS re-login page with
        // bundleExtras, and any other way replaces the page with SMS login.
        UserInfo info = PassportSdk.getCurrentUserInfo();
        //check no account or area code
        if (StringUtils.isEmpty(info.getToken())
                || StringUtils.isEmpty(info.getUname())) {
            jumpToDefaultLoginPage();
        } else {
            String loginWay = LoginPrefs.getLastLoginWay();
            if ("LoginBySMSUI".equals(loginWay) || "login_last_by_finger".equals(loginWay)) {
                openUIPage(PageType.LOGIN_RESMS.ordinal(), bundleExtras);
            } else {
                replaceUIPage(PageType.LOGIN_SMS.ordinal());
            }
        }
    }


    private void jumpToDefaultLoginPage() {
        // SMS login when mobile data is enabled, and the phone password login page otherwise.
        if (PassportHelper.isMobileDataEnabled()) {
            replaceUIPage(PageType.LOGIN_SMS.ordinal());
        } else {
            replaceUIPage(PageType.LOGIN_PHONE.ordinal());
        }
    }

    private void handleDefaultAction() {
        // When toastLoginFailed is set, showSnsLoginFailed has already navigated and nothing below
        // runs. Otherwise a last QR login reopens the QR page, available auth opens the SNS
        // re-login page, and the rest go through startThirdPartyLogin(false).
        showSnsLoginFailed();
        if (!toastLoginFailed) {
            if ("LoginByQRCodeUI".equals(LoginPrefs.getLastLoginWay())) {
                replaceUIPage(PageType.LOGIN_QR_CODE.ordinal());
            } else {
                if (DeviceFeatures.isAuthAvailable()) {
                    replaceUIPage(PageType.LOGIN_RESNS.ordinal());
                } else {
                    startThirdPartyLogin(false);
                }
            }
        }
    }

    private void jumpToEmailInspect() {
        Bundle bundle = new Bundle();
        bundle.putString("email", UserInfoHelper.getPhone());
        // The email inspection uses "page_action_vcode" 2 and sends only the email key, while
        // jumpToAccountInspect below uses 12 and sends all three keys.
        bundle.putInt("page_action_vcode", 2);
        openUIPage(PageType.INSPECT_SAFE_PAGE.ordinal(), bundle);
    }

    private void jumpToAccountInspect() {
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", UserInfoHelper.getCookie());
        bundle.putString("areaCode", UserInfoHelper.getToken());
        bundle.putString("email", UserInfoHelper.getPhone());
        bundle.putInt("page_action_vcode", 12);
        openUIPage(PageType.INSPECT_SAFE_PAGE.ordinal(), bundle);
    }

    private void jumpToSetPrimaryDevice() {
        Bundle bundle = new Bundle();
        // Opens the device verification page with "isSetPrimaryDevice" false; jumpToPageId uses
        // this for page id 6001.
        bundle.putBoolean("isSetPrimaryDevice", false);
        openUIPage(PageType.VERIFY_DEVICE.ordinal(), bundle);
    }

    final void initActivity() {
        // Clears the processing and finger-guide flags on LoginStateManager and paints the window
        // white before replaying the launching intent.
        LoginStateManager.getInstance().setLoginProcessing(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(0xffffffff));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // let the window draw the system bar backgrounds
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        LoginStateManager.getInstance().setGuideFingerAfterLogin(false);
        // The first page is chosen by running the launch intent through the same path as later
        // intents.
        onNewIntent(getIntent());
        // Reports the created activity to the passport API only after the first page has been
        // dispatched.
        PassportSdk.getSettings().getPassportApi().onActivityCreate(this);
    }

    @Override
    public void onPageSelected(int pageId) {
        // Every page change hides the right title view and makes it unclickable, so a page that
        // wants it must turn it on again.
        if (rightTitleView != null) {
            rightTitleView.setVisibility(View.GONE);
            rightTitleView.setClickable(false);
        }
        // A title of 0 makes setTitleRes hide the title bar. The SNS, web-view and pendant
        // branches pass 0 and so hide it, while page ids that match no branch leave the title bar
        // as it was.
        int titleResId = 0;
        if ((pageId == PageType.LOGIN_PHONE.ordinal())
                || (pageId == PageType.LOGIN_MAIL.ordinal())) {
            titleResId = R.string.psdk_phonelogintitle;
        } else if ((pageId == PageType.LOGIN_SMS.ordinal())
                || (pageId == PageType.REGISTER.ordinal())) {
            titleResId = R.string.psdk_login_or_register;
        } else if (pageId == PageType.LOGIN_RESMS.ordinal()) {
            titleResId = R.string.psdk_phone_my_account_login_sms;
        } else if (pageId == PageType.LOGIN_RESNS.ordinal()) {
            titleResId = R.string.psdk_title_my_account_relogin;
        } else if (pageId == PageType.LOGIN_QR_CODE.ordinal()) {
            titleResId = R.string.psdk_title_my_account_scan_login;
        } else if ((pageId == PageType.LOGIN_MOBILE.ordinal()) || (pageId == PageType.LOGIN_REPWD.ordinal())) {
            titleResId = R.string.psdk_title_my_account_mobile_login;
        } else if (pageId == PageType.VERIFY_QR_CODE.ordinal()) {
            titleResId = R.string.psdk_title_my_account_authorization;
        } else if ((pageId == PageType.SNSLOGIN.ordinal())
                || (pageId == PageType.BAIDU_LOGIN.ordinal())
                || (pageId == PageType.VERIFY_DEVICE_H5.ordinal())
                || (pageId == PageType.BIND_PHONE_H5.ordinal())) {
            setTitleRes(titleResId);
            super.onPageSelected(pageId);
            return;
        } else if (pageId == PageType.BIND_PHONE_NUMBER.ordinal()) {
            titleResId = R.string.psdk_title_bind_phone_number;
        } else if (pageId == PageType.VERIFY_DEVICE.ordinal()) {
            titleResId = R.string.psdk_title_my_account_device_grant;
        } else if (pageId == PageType.PRIMARYDEVICE.ordinal()) {
            titleResId = R.string.psdk_phone_my_account_user_device;
        } else if (pageId == PageType.ONLINE_DEVICE.ordinal()) {
            titleResId = R.string.psdk_onlie_device;
        } else if (pageId == PageType.PHONENUMBER.ordinal()) {
            titleResId = R.string.psdk_phone_my_account_primarydevice_phone;
        } else if (pageId == PageType.EDIT_PERSONAL_INFO.ordinal()) {
            titleResId = R.string.psdk_personal_edit_info;
        } else if (pageId == PageType.EDIT_NICKNAME_INFO_PAGE.ordinal()) {
            titleResId = R.string.psdk_editinfo_set_nickname;
        } else if (pageId == PageType.EDIT_SELFINTRO_PAGE.ordinal()) {
            titleResId = R.string.psdk_editinfo_set_intro;
        } else if ((pageId == PageType.VERIFY_SMS_CODE.ordinal())
                || (pageId == PageType.VERIFY_SMS_CODE2.ordinal())) {
            titleResId = R.string.psdk_title_verify_phone;
        } else if (pageId == PageType.SETTING_PWD.ordinal()) {
            titleResId = R.string.psdk_title_setting_pwd;
        } else if (pageId == PageType.CHANGE_PHONE.ordinal()) {
            titleResId = R.string.psdk_title_change_phone;
        } else if ((pageId == PageType.MODIFY_PWD_ENTRANCE.ordinal())
                || (pageId == PageType.MODIFY_PWD_APPLY.ordinal())
                || (pageId == PageType.MODIFY_PWD_EMAIL.ordinal())
                || (pageId == PageType.MODIFY_PWD_PHONE.ordinal())
                || (pageId == PageType.MODIFY_PWD_SENT.ordinal())
                || (pageId == PageType.VERIFY_EMAIL_CODE.ordinal())) {
            titleResId = R.string.psdk_modify_pwd_title;
        } else if (pageId == PageType.VERIFICATION_PHONE_ENTRANCE.ordinal()) {
            titleResId = R.string.psdk_verification_phone_entrance_title;
        } else if (pageId == PageType.VERIFICATION_PHONE_SETPWD.ordinal()) {
            titleResId = R.string.psdk_login_success;
        } else if (pageId == PageType.VERIFY_PHONE_NUM.ordinal()) {
            titleResId = R.string.psdk_modify_phone_num_title;
        } else if (pageId == PageType.INSPECT_SAFE_PAGE.ordinal()) {
            titleResId = R.string.psdk_title_my_account_safety_inspection;
        } else if (pageId == PageType.VERIFY_EMAIL_CODE.ordinal()) {
            titleResId = R.string.psdk_inspect_enter_email_code;
        } else if (pageId == PageType.PENDANT_UI_PAGE.ordinal()) {
            setTitleRes(titleResId);
            super.onPageSelected(pageId);
            return;
        } else if (pageId == PageType.UNDERLOGIN.ordinal()) {
            titleResId = R.string.psdk_phone_my_setting_account_management;
        } else if (pageId == PageType.YOUTH_VERIFY_PAGE.ordinal()) {
            titleResId = R.string.psdk_youth_identity_verify_title;
        } else if (pageId == PageType.YOUTH_APPEAL_PAGE.ordinal()) {
            titleResId = R.string.psdk_youth_appeal_title;
        } else {
            super.onPageSelected(pageId);
            return;
        }
        setTitleRes(titleResId);
        super.onPageSelected(pageId);
    }


    protected void applySkin(String pageName) {
        // Ties the status bar mask to the helper and registers the mask and title bar with the
        // skin manager under pageName; removeSkin must be called with the same name to unregister
        // them.
        StatusBarHelper statusBarHelper = StatusBarHelper.with(this);
        statusBarHelper.statusBarView(R.id.status_bar_mask);
        statusBarHelper.init();
        SkinStatusBar statusBarMask = (SkinStatusBar) findViewById(R.id.status_bar_mask);
        statusBarMask.setNeedNewUI(true);
        titleBar.setNeedNewUI(true);
        org.velreren.video.qyskin.SkinManager.getInstance().register(pageName, statusBarMask);
        org.velreren.video.qyskin.SkinManager.getInstance().register(pageName, titleBar);
    }

    public void startThirdPartyLogin(boolean needAutoLogin) {
        // Sends the pingback first. Without one-key login, needAutoLogin leads to the register
        // page and false leads to jumpToSmsLoginPage. With it, checkThirdPartyLogin may wait on
        // the prefetch.
        PingbackSender2.sendLoginPagePingback("psprt_thirdbtn", "");
        if (!PassportHelper.isOneKeyLoginAvailable((Context) this)) {
            if (needAutoLogin) {
                replaceUIPage(PageType.REGISTER.ordinal());
            } else {
                jumpToSmsLoginPage();
            }
        } else {
            checkThirdPartyLogin(needAutoLogin);
        }
    }

    public void setTitleText(String title) {
        titleBar.setTitle(title);
        titleBar.setVisibility(View.VISIBLE);
    }

    public void setTitleRes(int titleResId) {
        // Returns quietly when called before registerPagesView has bound the title bar.
        if (titleBar == null) {
            return;
        }

        if (titleResId == 0) {
            titleBar.setTitle(null);
            titleBar.setVisibility(View.GONE);
        } else {
            titleBar.setTitle(titleResId);
            titleBar.setVisibility(View.VISIBLE);
        }
    }

    protected void removeSkin(String pageName) {
        StatusBarHelper.with(this).destroy();
        org.velreren.video.qyskin.SkinManager.getInstance().unregister(pageName);
    }

    @Override
    protected int getPageType() {
        return 2;
    }

    @Override
    public void finish() {
        getPageController().onResume();
        // The result is set before super.finish so that a caller waiting on a LoginUiTask gets
        // RESULT_OK when a user is logged in.
        if (LoginSession.getInstance().getUiTask() instanceof LoginUiTask && PassportSdk.isLoggedIn()) {
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }

    @Override
    public void initData() {
        registerPages();
    }

    /**
     * the logo image view
     *
     * @return logo imageview
     */
    public ImageView getLogoView() {
        return titleBar.getLogoView();
    }

    @Override
    public void jumpToEditInfoPage(boolean isSecondLevel, boolean jumpDirect, Bundle bundle) {
        // Like the other jumpTo methods below, this opens a second-level page that honors
        // jumpDirect, or a plain page that ignores it.
        if (isSecondLevel) {
            openSecondLevelPage(PageType.EDIT_PERSONAL_INFO.ordinal(), jumpDirect, bundle);
        } else {
            openUIPage(PageType.EDIT_PERSONAL_INFO.ordinal(), bundle);
        }
    }

    @Override
    public void jumpToNewDevicePage(int flag, boolean isSecondLevel, boolean jumpDirect, Bundle bundle) {
        if (isSecondLevel) {
            openSecondLevelPage(PageType.VERIFY_DEVICE.ordinal(), jumpDirect, bundle);
        } else {
            openUIPage(PageType.VERIFY_DEVICE.ordinal(), bundle);
        }
    }

    @Override
    public void jumpToPageId(final int pageId,
                             final boolean isSecondLevel,
                             final boolean jumpDirect,
                             final Bundle bundle) {
        // Page id 6001 is handled here and opens device verification, ignoring the level, direct
        // flag and bundle; every other id goes to the parent.
        if (pageId == 6001) {
            jumpToSetPrimaryDevice();
        } else {
            super.jumpToPageId(pageId, isSecondLevel, jumpDirect, bundle);
        }
    }

    @Override
    public void jumpToPrimaryDevicePage(boolean isSecondLevel, boolean jumpDirect, Bundle bundle) {
        if (isSecondLevel) {
            openSecondLevelPage(PageType.PRIMARYDEVICE.ordinal(), jumpDirect, bundle);
        } else {
            openUIPage(PageType.PRIMARYDEVICE.ordinal(), bundle);
        }
    }

    @Override
    public void jumpToQrVerifyPage(boolean isSecondLevel,
                                   boolean jumpDirect,
                                   Bundle bundle) {
        if (isSecondLevel) {
            openSecondLevelPage(PageType.VERIFY_QR_CODE.ordinal(), jumpDirect, bundle);
        } else {
            openUIPage(PageType.VERIFY_QR_CODE.ordinal(), bundle);
        }
    }

    @Override
    public void jumpToSaftyInspectPage(boolean isSecondLevel, boolean jumpDirect, Bundle bundle) {
        if (isSecondLevel) {
            openSecondLevelPage(PageType.INSPECT_SAFE_PAGE.ordinal(), jumpDirect, bundle);
        } else {
            openUIPage(PageType.INSPECT_SAFE_PAGE.ordinal(), bundle);
        }
    }

    @Override
    public void jumpToSetPwdPage(boolean isSecondLevel, boolean jumpDirect, Bundle bundle) {
        if (isSecondLevel) {
            openSecondLevelPage(PageType.SETTING_PWD.ordinal(), jumpDirect, bundle);
        } else {
            openUIPage(PageType.SETTING_PWD.ordinal(), bundle);
        }
    }

    @Override
    public void jumpToSmsVerifyPage(Context context, int flag, boolean jumpDirect, Bundle bundle) {
        // Always opens the SMS code page as a second-level page, whatever context or flag is
        // passed.
        openSecondLevelPage(PageType.VERIFY_SMS_CODE.ordinal(), jumpDirect, bundle);
    }

    @Override
    public void jumpToSmsVerifyUIPage(boolean isSecondLevel, boolean jumpDirect, Bundle bundle) {
        if (isSecondLevel) {
            openSecondLevelPage(PageType.VERIFY_SMS_CODE.ordinal(), jumpDirect, bundle);
        } else {
            openUIPage(PageType.VERIFY_SMS_CODE.ordinal(), bundle);
        }
    }

    @Override
    public void jumpToUnderLoginPage(boolean isSecondLevel, boolean jumpDirect, Bundle bundle) {
        if (isSecondLevel) {
            openSecondLevelPage(PageType.UNDERLOGIN.ordinal(), jumpDirect, bundle);
        } else {
            openUIPage(PageType.UNDERLOGIN.ordinal(), bundle);
        }
    }

    @Override
    public void jumpToVerifyPhonePage(int pageAction,
                                      boolean isSecondLevel,
                                      boolean jumpDirect,
                                      Bundle bundle) {
        if (isSecondLevel) {
            openSecondLevelPage(PageType.VERIFICATION_PHONE_ENTRANCE.ordinal(), jumpDirect, bundle);
        } else {
            openUIPage(PageType.VERIFICATION_PHONE_ENTRANCE.ordinal(), bundle);
        }
    }

    public TextView getRightTitleView() {
        return rightTitleView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The page controller sees the result after the parent has handled it.
        getPageController().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the checked flag. A restored activity reads its page id before initActivity,
        // because dispatchPageId's default branch depends on that id. A fresh start runs the
        // interflow check first.
        StringUtils.initActivity(this);
        LoginStateManager.getInstance().setChecked(false);
        //恢复数据
        if (savedInstanceState != null) {
            currentPageId = savedInstanceState.getInt("current_page_id", -1);
            initActivity();
        } else {
            InterflowChecker.checkInterflow(this, new InterflowCallback(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same page name as applySkin so that the skin manager drops both registrations.
        removeSkin("AccountBaseActivity");
        // Resets the pending status to -1, undoing the action id stored in onNewIntent.
        LoginSession.getInstance().setPendingStatus(-1);
        NightModeUtils.reset();
        // When a LoginUiTask is pending and a user is logged in, the task is cleared and RESULT_OK
        // is set.
        if (LoginSession.getInstance().getUiTask() instanceof LoginUiTask) {
            if (PassportSdk.isLoggedIn()) {
                LoginSession.getInstance().setUiTask((TimedUiTask) null);
                setResult(Activity.RESULT_OK);
            }
        }
        PassportHelper.releaseLoginSession();
        if (qrVerifyHelper != null) {
            qrVerifyHelper.release();
        }
        // The login helper level is set back to 0 when the activity is destroyed.
        LoginHelper.getInstance().setLevel(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The layout, title bar, loading views and skin are set up only on the first call; later
        // intents reuse them.
        if (mainContainer == null) {
            setContentView(R.layout.psdk_main_phone_user_root);
            registerPagesView();
            mainContainer = (ViewGroup) findViewById(R.id.mainContainer);
            attachContentView(mainContainer);
            applySkin("AccountBaseActivity");
        }
        // Re-reads every extra on each intent, so values from an earlier intent do not carry over
        // when an extra is missing.
        LoginSession.getInstance().setHandled(false);
        actionId = StringUtils.getIntExtra(intent, "actionid", 1);
        loginType = StringUtils.getIntExtra(intent, "loginType", -1);
        toastLoginFailed = StringUtils.getBooleanExtra(intent, "toastLoginFailed", false);

        boolean useFinger = StringUtils.getBooleanExtra(intent, "key_check_finger", true);
        DebugLog.log("AccountBaseActivity", "user check Support finger result is : " + useFinger);
        if (useFinger) {
            // Fingerprint setup starts unless the caller passes "key_check_finger" as false.
            FingerLoginHelper.startFingerSetup();
        }

        bundleExtras = StringUtils.getBundleExtra(intent, "key_bundle");

        // The pending UI task is kept only for action ids 17 and 30. This test uses the raw extra
        // before any remapping.
        if (actionId != 17 && actionId != 30) {
            LoginSession.getInstance().setUiTask((TimedUiTask) null);
        }
        // A REQUEST_LOGIN result from either controller parse stops processing with no page
        // dispatched. A REQUEST_SMS result forces actionId 7, which no case matches: logged-out
        // users go through handleDefaultAction and logged-in users reach dispatchPageId's default
        // branch.
        int requestCode = getPageController().parseResultCode(intent);
        if (requestCode == AccountPageController.REQUEST_LOGIN) {
            return;
        }

        if (requestCode == AccountPageController.REQUEST_SMS) {
            actionId = 7;
        }

        int resultCode = getPageController().parseRequestCode(intent);
        if (resultCode == AccountPageController.REQUEST_LOGIN) {
            return;
        }

        if (resultCode == AccountPageController.REQUEST_SMS) {
            actionId = 7;
        }

        // The tracking extras "rpage", "block", "rseat" and "plug" and the request code are copied
        // into the shared LoginSession before the action id is finalized.
        LoginSession.getInstance().setSessionToken(StringUtils.getStringExtra(intent, "rpage"));
        LoginSession.getInstance().setSessionLogin(StringUtils.getStringExtra(intent, "block"));
        LoginSession.getInstance().setTokenValue(StringUtils.getStringExtra(intent, "rseat"));
        LoginSession.getInstance().setLoginFrom(StringUtils.getStringExtra(intent, "plug"));
        LoginSession.getInstance().setRequestCode(StringUtils.getIntExtra(intent, "requestCode", 0));
        handleRegKey(intent);
        // Stores the final action id, after any reg_key remapping, as the session's pending
        // status; onDestroy resets it to -1.
        LoginSession.getInstance().setPendingStatus(actionId);

        // A new helper is created for each intent before dispatch, because some logged-out cases
        // use it right away; onDestroy releases it.
        qrVerifyHelper = new OtherLoginWayView(this);
        if (PassportSdk.isLoggedIn()) {
            dispatchPageId(actionId);
        } else {
            dispatchActionId(intent, actionId);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the index of the current page under the key that onCreate reads back into
        // currentPageId.
        outState.putInt("current_page_id", getCurrentIndex());
    }
}
