/*
 * Decides which lightweight login page to open, wires the switch links under the SMS page, routes
 * activity results by request code, and fills SMS code inputs from the clipboard. The class keeps
 * no fields; its methods read and write shared singletons such as LoginSession, LoginStateManager
 * and LoginUiProxy, so session flags must be set before a page starts. A default start runs
 * toggleView, then finishOrPrefetch, prefetchThenRoute, routeAfterLogin and openDefaultLoginPage.
 * When one-key login is available but no valid prefetch exists, a phone fetch and a three-second
 * timer start side by side. The factory overrides return a new helper on each call, wrapping the
 * given activity or callback.
 */
package app.login.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import passport.module.PassportApi2;
import passport.module.AccountState;
import account.helper.LoginCallback;
import account.helper.LoginHelper;
import app.passport.core.account.AccountCallback;
import app.passport.core.account.AccountService;
import app.passport.core.account.AccountServiceImpl;
import auth.util.DeviceFeatures;
import auth.util.LogBuffer;
import auth.util.PassportPingback;
import auth.util.ToastUtils;
import lite.login.LiteLoginHost;
import app.plugin.host.ActivityHost;
import lite.verify.LiteLoginRouter;
import lite.verify.PhoneVerifyFragment;
import lite.verify.HeartbeatState;
import app.keyboard.CaptchaUtils;
import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;
import passport.login.LoginManager;
import passport.login.LoginStateManager;
import app.passport.settings.DebugLog;
import app.passport.settings.LoginPrefs;
import app.passport.settings.PassportPrefs;
import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;
import app.login.pages.BaseAccountFragment;
import app.fingerprint.login.FingerLoginHelper;
import app.login.helper.RegisterLoginHelper;
import account.phoneverify.PhoneAccountHelper;
import app.multiaccount.ui.SmsVerifyFragment;
import app.login.thirdparty.SmsCountDownTimer;
import app.account.phoneverify.PhoneVerifyHelper;
import app.account.phoneverify.VerifyCodeFragment;

import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.login.ResultCallback;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.thirdparty.LoginUiCallback;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyViewCallback;
import com.iqiyi.pui.lite.LiteMobileLoginUI;
import com.iqiyi.pui.lite.LiteOwvView;
import com.iqiyi.pui.lite.LitePhonePwdLoginUI;
import com.iqiyi.pui.lite.LiteSnsLoginFragment;
import com.iqiyi.pui.lite.LiteThirdLoginCallback;
import com.iqiyi.pui.lite.SmsLoginFragment;
import com.iqiyi.pui.lite.account.MultiAccountCallback;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.BaseAccountActivity;
import org.velreren.android.video.ui.account.base.DelegateActivity;
import org.velreren.android.video.ui.account.dialog.ThirdPartyLoginHandler;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.android.video.ui.account.login.finger.PassportFingerLoginActivity;
import org.velreren.android.video.ui.account.passport.PassportHelper;

/**
 * All work goes through the activity passed in and the shared session singletons, so one instance
 * can serve any number of activities.
 */
public class LoginUiImpl implements LiteLoginHost {
    /**
     * First hides the loading indicator that prefetchThenRoute may have shown. With hasAccount
     * false, or after an A7 event when the stored token passes none of the three checks, control
     * ends in openDefaultLoginPage.
     */
    void routeAfterLogin(boolean hasAccount, LiteAccountActivity activity) {
        activity.hideLoading();
        if (hasAccount) {
            UserInfo userInfo = PassportSdk.getCurrentUserInfo();
            String userToken = userInfo.getToken();
            // Show the mobile login page unless the stored account differs from the prefetched one
            if (StringUtils.isEmpty(userToken) || CaptchaUtils.formatPhoneNumber(userInfo.getUname(), userToken).equals(LoginSession.getInstance().getUid())
                    || userToken.contains("@")) {
                LiteMobileLoginUI.start(activity);
                return;
            }
            // The auth type is sent as its decimal text, for example 3 becomes "3".
            PassportPingback.reportSimpleEvent(String.valueOf(LoginSession.getInstance().getAuthType()), "A7");
        }
        openDefaultLoginPage(activity);
    }

    /**
     * Used by onBackPressed both when the flow did not come from registration and after a
     * registration success toast.
     */
    private void openSmsLogin(BaseAccountActivity activity) {
        FingerLoginHelper.launchSmsLogin(activity);
    }

    /**
     * A new helper is built for each check, and the same helper is handed to the callback together
     * with this host, the activity, the phone and the area code.
     */
    private void checkPhoneAccount(LiteAccountActivity activity, String phone, String areaCode) {
        PhoneAccountHelper phoneAccountHelper = new PhoneAccountHelper();
        phoneAccountHelper.checkPhonePair(phone, areaCode, new LoginResultCallback(this, phoneAccountHelper, activity, phone, areaCode));
    }

    private void startPrefetchTimeout(final LiteAccountActivity activity) {
        // Counts down 3000 ms in 1000 ms ticks. The listener gets this host and the activity, and
        // the timer is started just before the phone fetch in prefetchThenRoute.
        SmsCountDownTimer timeoutTimer = new SmsCountDownTimer(3000L, 1000L);
        timeoutTimer.setListener(new PrefetchTimeoutListener(this, activity));
        timeoutTimer.start();
    }

    /**
     * A user who is already logged in only has the activity closed. Anyone else goes through
     * prefetch routing.
     */
    private void finishOrPrefetch(LiteAccountActivity activity) {
        if (PassportSdk.isLoggedIn()) {
            activity.finish();
        } else {
            prefetchThenRoute(activity);
        }
    }

    private void guideFingerOrFinish(LiteAccountActivity activity) {
        // The flag is set before the availability check, so it stays true even when the flow falls
        // back to finishOrPrefetch.
        LoginStateManager.getInstance().setGuideFingerAfterLogin(true);
        if (FingerLoginHelper.isFingerLoginAvailable()) {
            FingerLoginHelper.guideFingerAfterLogin(activity, true);
        } else {
            finishOrPrefetch(activity);
        }
    }

    /**
     * Tests run in order, so a recorded finger or SMS login way wins over device capabilities.
     * Example: last way "LoginBySMSUI" opens the SMS page even on a device with third-party login.
     * An unrecognised last way, with neither third-party nor finger support, opens the router's
     * login page.
     */
    private void openDefaultLoginPage(LiteAccountActivity activity) {
        String pcaUrl = LoginPrefs.getLastLoginWay();
        if ("login_last_by_finger".equals(pcaUrl)) {
            SmsLoginFragment.start(activity);
        } else if ("LoginBySMSUI".equals(pcaUrl)) {
            SmsLoginFragment.start(activity);
        } else if (DeviceFeatures.isThirdPartyLogin()) {
            LiteSnsLoginFragment.launch(activity);
        } else if (com.iqiyi.passportsdk.thirdparty.finger.FingerLoginHelper.canLoginByFinger()) {
            SmsLoginFragment.start(activity);
        } else {
            LiteLoginRouter.openLoginPage(activity);
        }
    }

    /**
     * A still-valid prefetch routes at once with hasAccount true. Otherwise loading is shown, the
     * start time is taken, and the timeout starts before quickGetPhone; the callback receives
     * startTime. Without one-key login the flow routes with hasAccount false.
     */
    private void prefetchThenRoute(LiteAccountActivity activity) {
        if (PassportHelper.isOneKeyLoginAvailable(activity)) {
            if (PassportHelper.isPrefetchValid()) {
                routeAfterLogin(true, activity);
                return;
            }
            // Hidden again at the start of routeAfterLogin.
            activity.showLoading();
            long startTime = System.currentTimeMillis();
            startPrefetchTimeout(activity);
            PassportHelper.quickGetPhone(activity, new PhonePrefetchCallback(this, activity, startTime));
            return;
        }
        routeAfterLogin(false, activity);
    }

    /**
     * This factory and the three below build a new object on every call; nothing is cached.
     */
    @Override
    public AccountService buildPageRequest(AccountCallback config) {
        return new AccountServiceImpl(config);
    }

    @Override
    public AccountCallback buildRequest(BaseAccountActivity activity) {
        return new MultiAccountCallback(activity);
    }

    @Override
    public ActivityHost createLoginPage(LiteAccountActivity activity, PhoneVerifyFragment container) {
        return new PhoneVerifyHelper(activity, container);
    }

    @Override
    public LoginUiCallback getUiCallback(ThirdpartyViewCallback controller) {
        return new ThirdPartyLoginHandler(controller);
    }

    @Override
    public void onCreate(Activity activity) {
        // Sends action id 1 with skipInterflow set. onActivityDestroy sends the same extras but
        // targets the lite activity.
        Intent intent = new Intent();
        intent.setClass(activity, PhoneAccountActivity.class);
        intent.putExtra("actionid", 1);
        intent.putExtra("skipInterflow", true);
        activity.startActivity(intent);
    }

    @Override
    public void handleResult(String data, LoginCallback callback) {
        PassportApi2.verifyCenter(data, callback);
    }

    @Override
    public void handleActivityResult(BaseAccountActivity activity, int requestCode, int resultCode, Intent data) {
        // A result code other than RESULT_OK, or a missing data intent, is treated as
        // a cancel and reported as "cancel" to the parcel creator when one is set.
        if (resultCode != Activity.RESULT_OK || data == null) {
            LoginSession.LoginErrorListener parcelable = LoginSession.getInstance().getParcelCreator();
            if (parcelable != null) {
                parcelable.onError("cancel", "cancel");
            }
            // On cancel a fingerprint login activity is closed; any other activity stays open.
            if (activity instanceof PassportFingerLoginActivity) {
                activity.finish();
                return;
            }
            return;
        }

        // The token is stored as the user account before any handler runs, so the proxy and every
        // request-code branch run after it is set.
        String token = data.getStringExtra("token");
        LoginManager.getInstance().setUserAccount(token);
        // The proxy gets the first chance. The switch runs only when the proxy returns false, and
        // request codes not listed do nothing.
        if (!LoginUiProxy.getInstance().handleResult(activity, requestCode, token)) {
            switch (requestCode) {
                case 29999:
                    FingerLoginHelper.requestRegisterSms(activity, UserInfoHelper.getCookie(), token, "rpage");
                    return;
                case 30000:
                    // For 30000 the verify request is chosen when password login is enabled in the
                    // session, otherwise the login-code request.
                    if (LoginSession.getInstance().isPwdEnabled()) {
                        FingerLoginHelper.requestFingerSmsForVerify(activity, token);
                    } else {
                        FingerLoginHelper.requestFingerLoginCode(activity, token);
                    }
                    return;
                case 30001:
                    FingerLoginHelper.requestFingerSms(activity, AccountState.getAuthCookie(), token, 33, "rpage");
                    return;
                case 30003:
                    RegisterLoginHelper.getInstance().confirmRegister(activity);
                    return;
                case 30005:
                    FingerLoginHelper.requestFingerSmsForRegister(activity, token);
                    return;
                case 30006:
                    FingerLoginHelper.requestFingerBind(activity, UserInfoHelper.getCookie(), token, 32, "rpage");
                    return;
                case 30007:
                    // The level is set to 4 before the SMS sender starts. The phone is the device
                    // callback's userId, or an empty string when no device callback is set, always
                    // sent with area code "86".
                    LoginHelper.getInstance().setLevel(4);
                    String mobile = LoginSession.getInstance().getDeviceCallback() != null
                            ? LoginSession.getInstance().getDeviceCallback().userId : "";
                    SmsVerifyFragment sender = new SmsVerifyFragment();
                    sender.initSms(30, mobile, "86", activity, token);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void showLiteLogin(LiteAccountActivity activity) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSetPrimaryDevice", false);
        // Starts the phone account page with action 9, then closes this activity.
        CaptchaUtils.startPhoneAccount(activity, 9);
        activity.finish();
    }

    @Override
    public void navigateTo(LiteAccountActivity activity, int destination, HeartbeatState container) {
        // Destination 1 asks for a voice code. Destinations 13, 14 and 141 run finger steps with
        // the container's code, and 13 and 141 also pass its handler. Any other value resends the
        // code.
        switch (destination) {
            case 1:
                container.requestVoiceCode();
                return;
            case 13:
                // For 13 the enable call is used when password login is enabled, otherwise the
                // check call.
                if (LoginSession.getInstance().isPwdEnabled()) {
                    FingerLoginHelper.enableFingerLogin(activity, container.code, null, container.handler);
                    return;
                }
                FingerLoginHelper.checkFingerLogin(activity, container.code, null, container.handler);
                return;
            case 14:
                FingerLoginHelper.submitFingerResponse(activity, LoginHelper.getInstance().getAuthCode(), container.code);
                return;
            case 141:
                FingerLoginHelper.verifyFingerLogin(activity, container.code, null, container.handler);
                return;
            default:
                container.resendCode();
                return;
        }
    }

    @Override
    public void showMessage(LiteAccountActivity activity, int action, String phone, String areaCode) {
        // Only action 9 has an effect; every other action is ignored.
        if (action == 9) {
            checkPhoneAccount(activity, phone, areaCode);
        }
    }

    @Override
    public void restoreState(LiteAccountActivity activity, Bundle savedInstanceState) {
        // Marks the session as verified and clears the device flag, then relaunches the phone
        // account page with action 16. Action 16 in toggleView does the same but clears the
        // verified flag instead.
        LoginSession.getInstance().setVerifiedFlag(true);
        LoginSession.getInstance().setDeviceFlag(false);
        activity.finishShowingDialog();
        CaptchaUtils.startPhoneAccount(activity, 16);
        activity.finish();
    }

    @Override
    public void toggleView(LiteAccountActivity activity, View anchor, int actionId) {
        // Shared setup from the intent extras runs before the actionId switch, so the session
        // values are in place before any page below starts.
        com.iqiyi.passportsdk.thirdparty.finger.FingerLoginHelper.setFingerPayEnabled(false);
        Intent intent = activity.getIntent();
        // Both boolean extras default to true when absent, so a plain intent enables quick login
        // and starts finger setup.
        boolean isUpdateUserInfo = StringUtils.getBooleanExtra(intent, "key_improve_selfinfo", true);
        LoginUiProxy.getInstance().setQuickLoginEnabled(isUpdateUserInfo);
        boolean checkFinger = StringUtils.getBooleanExtra(intent, "key_check_finger", true);
        DebugLog.log("PassportLoginUIImpl", "user check Support finger result is : " + checkFinger);
        if (checkFinger) {
            FingerLoginHelper.startFingerSetup();
        }
        String rpage = StringUtils.getStringExtra(intent, "rpage");
        LoginSession.getInstance().setSessionToken(rpage);

        String block = StringUtils.getStringExtra(intent, "block");
        LoginSession.getInstance().setSessionLogin(block);

        String rseat = StringUtils.getStringExtra(intent, "rseat");
        LoginSession.getInstance().setTokenValue(rseat);

        String plug = StringUtils.getStringExtra(intent, "plug");
        LoginSession.getInstance().setLoginFrom(plug);

        // Only action 34 keeps the face flag and the login callback already in the session; every
        // other action clears both.
        if (actionId != 34) {
            LoginSession.getInstance().setFaceEnabled(false);
            LoginSession.getInstance().setLoginCallback((ResultCallback) null);
        }
        PingbackSender2.sendLoginActPingback("pssdkhalf");
        LoginStateManager.getInstance().setLoginProcessing(true);
        // The guide-finger flag is reset here. Actions 27, 28 and 40 set it back to true, and
        // action 35 sets it inside guideFingerOrFinish.
        LoginStateManager.getInstance().setGuideFingerAfterLogin(false);
        // The action id is stored as the pending status before dispatch, so each branch runs with
        // it already recorded.
        LoginSession.getInstance().setPendingStatus(actionId);
        switch (actionId) {
            case 10:
                activity.releasePassport();
                return;
            case 16:
                LoginSession.getInstance().setVerifiedFlag(false);
                LoginSession.getInstance().setDeviceFlag(false);
                CaptchaUtils.startPhoneAccount(activity, 16);
                activity.finish();
                return;
            case 24:
                LitePhonePwdLoginUI.start(activity);
                return;
            case 27:
                // The anchor is hidden but keeps its layout space.
                anchor.setVisibility(View.INVISIBLE);
                LoginStateManager.getInstance().setGuideFingerAfterLogin(true);
                PassportHelper.startWeixinLoginAndFinish(activity);
                return;
            case 28:
                anchor.setVisibility(View.INVISIBLE);
                LoginStateManager.getInstance().setGuideFingerAfterLogin(true);
                new ThirdPartyLoginHandler(activity.getPassportHelper()).cancelAuth(activity);
                return;
            case 32:
                LoginUiProxy.getInstance().startPhonePrefetch(activity);
                return;
            case 34:
                LoginUiProxy.getInstance().startQuickLogin(activity);
                return;
            case 35:
                anchor.setVisibility(View.INVISIBLE);
                guideFingerOrFinish(activity);
                return;
            case 40:
                anchor.setVisibility(View.INVISIBLE);
                LoginStateManager.getInstance().setGuideFingerAfterLogin(true);
                new ThirdPartyLoginHandler(activity.getPassportHelper()).startAccountBinding(activity);
                return;
            default:
                // Any unlisted action, including 1, goes to finishOrPrefetch.
                finishOrPrefetch(activity);
                return;
        }
    }

    @Override
    public void bindView(LiteAccountActivity activity, View container, LoginUiCallback loginUiCallback, LiteLoginRouter router) {
        String key_from = StringUtils.getStringExtra(activity.getIntent(), "key_from");
        // Quick login is turned off only when key_from is exactly "pay"; a missing extra leaves it
        // on.
        LoginUiProxy.getInstance().setQuickLoginEnabled(!"pay".equals(key_from));
        ((LiteOwvView) container.findViewById(R.id.other_lite_way_view)).setup(router, loginUiCallback, router.getPageTag());
        // The left link is always shown and switches to password login. The middle and right links
        // are made visible only when their feature is available.
        TextView loginByPwd = (TextView) container.findViewById(R.id.psdk_change_left_tv);
        loginByPwd.setText(activity.getString(R.string.psdk_login_by_pwd));
        loginByPwd.setOnClickListener(new PhoneLoginClickListener(this, router, activity));
        if (PassportHelper.isOneKeyLoginAvailable(activity)) {
            TextView changeMid = (TextView) container.findViewById(R.id.psdk_change_middle_tv);
            View changeLeft = container.findViewById(R.id.psdk_change_middle_line);
            // The middle switch and its divider are shown only when one-key login is available.
            changeLeft.setVisibility(View.VISIBLE);
            changeMid.setVisibility(View.VISIBLE);
            changeMid.setText(activity.getString(R.string.psdk_login_by_mobile));
            changeMid.setOnClickListener(new SwitchAccountClickListener(this, router, activity));
        }
        if (com.iqiyi.passportsdk.thirdparty.finger.FingerLoginHelper.canLoginByFinger()) {
            TextView loginByFinger = (TextView) container.findViewById(R.id.psdk_change_right_tv);
            loginByFinger.setText(activity.getString(R.string.psdk_login_by_finger));
            View changeRight = container.findViewById(R.id.psdk_change_right_line);
            loginByFinger.setVisibility(View.VISIBLE);
            changeRight.setVisibility(View.VISIBLE);
            loginByFinger.setOnClickListener(new SmsLoginClickListener(this, router, activity));
            // On the SMS login page, finishIfNeeded is also called whenever finger login is
            // possible.
            if (router instanceof SmsLoginFragment) {
                FingerLoginHelper.finishIfNeeded(activity, true);
            }
        }
    }

    @Override
    public void openWithArgs(LiteAccountActivity activity, String phone, String areaCode) {
        PassportHelper.startPhoneVerify(activity, phone, areaCode);
    }

    @Override
    public boolean isEnabled() {
        // Reports whether quick login is currently showing, as tracked by the proxy.
        return LoginUiProxy.getInstance().isQuickLoginShowing();
    }

    // Pastes a numeric clipboard text into the SMS code page that is currently shown.
    @Override
    public boolean hasPermission(int containerId, Context context) {
        // Handles only the paste menu id; any other id returns false.
        if (containerId == android.R.id.paste) {
            VerifyCodeFragment verifyCodeUI = null;
            HeartbeatState smsVerifyUI = null;
            // At most one target is found. For a delegate activity it is the current page, if that
            // page is a code fragment. For a lite activity it is the fragment tagged
            // "LiteSmsVerifyUI", if it implements HeartbeatState.
            if (context instanceof DelegateActivity) {
                BaseAccountFragment page = ((DelegateActivity) context).getCurrentPage();
                if (page instanceof VerifyCodeFragment) {
                    verifyCodeUI = (VerifyCodeFragment) page;
                }
            } else if (context instanceof LiteAccountActivity) {
                Fragment fragment = ((LiteAccountActivity) context).getSupportFragmentManager().findFragmentByTag("LiteSmsVerifyUI");
                if (fragment != null && (fragment instanceof HeartbeatState)) {
                    smsVerifyUI = (HeartbeatState) fragment;
                }
            }
            ClipboardManager cm = (ClipboardManager) context.getSystemService("clipboard");
            if (cm != null && cm.hasPrimaryClip()) {
                // Any exception while the clip is read ends in false.
                try {
                    ClipData clipData = cm.getPrimaryClip();
                    if (clipData != null && clipData.getItemCount() > 0) {
                        String paste = clipData.getItemAt(0).coerceToText(context).toString();
                        LogBuffer.logInfo("SMSEditText", paste);
                        // Accepts only non-empty, all-digit text: "123456" fills the target and
                        // returns true, while "12 34" or "" returns false. True is returned even
                        // when no target page was found.
                        if (paste.matches("[0-9]*") && paste.length() > 0) {
                            if (verifyCodeUI != null) {
                                verifyCodeUI.setInputText(paste);
                            }
                            if (smsVerifyUI != null) {
                                smsVerifyUI.setCode(paste);
                            }
                            return true;
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        return false;
    }

    @Override
    public boolean onBackPressed(boolean fromRegister, LiteAccountActivity activity, HeartbeatState container) {
        // Stores the register flag first. From registration, a toast and the SMS page follow only
        // when a current user exists or quick login is not showing. Otherwise the container
        // removes itself and the phone prefetch restarts. Always returns true.
        PassportPrefs.setNewRegUser(fromRegister);
        if (!fromRegister) {
            openSmsLogin(activity);
        } else if ((LoginStateManager.getInstance().getCurrentUser() != null) || !LoginUiProxy.getInstance().isQuickLoginShowing()) {
            ToastUtils.showToast(activity, activity.getString(R.string.psdk_phone_my_account_reg_success));
            openSmsLogin(activity);
        } else {
            container.removeSelf();
            LoginUiProxy.getInstance().startPhonePrefetch(activity);
        }
        return true;
    }

    @Override
    public int getTitleResId() {
        // Returns a layout resource id, the lite SMS page layout.
        return R.layout.psdk_lite_login_sms;
    }

    @Override
    public ThirdpartyViewCallback createController(LiteAccountActivity activity) {
        // Returns a new controller for each activity passed in.
        return new LiteThirdLoginCallback(activity);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        Intent intent = new Intent(activity, LiteAccountActivity.class);
        intent.putExtra("actionid", 1);
        intent.putExtra("skipInterflow", true);
        activity.startActivity(intent);
    }

    @Override
    public void release() {
        // Turns SMS back on and sets the page parameter to an empty string.
        LoginSession.getInstance().setSmsEnabled(true);
        LoginSession.getInstance().setPageParamValue("");
    }

    @Override
    public boolean canGoBack(LiteAccountActivity activity) {
        // When quick login is not showing, returns false and does nothing else. Otherwise it
        // restarts the phone prefetch and reports the back press as handled.
        if (!LoginUiProxy.getInstance().isQuickLoginShowing()) {
            return false;
        }
        LoginUiProxy.getInstance().startPhonePrefetch(activity);
        return true;
    }

    @Override
    public void reset(LiteAccountActivity activity) {
        UserInfo info = PassportSdk.getCurrentUserInfo();
        String userToken = info.getToken();
        String pcaUrl = LoginPrefs.getLastLoginWay();
        // All five checks must hold for the SMS page: non-empty user name, last way
        // "LoginBySMSUI", non-empty and non-numeric token, and scan disabled. Example: name set,
        // last way SMS, token "abc" opens the SMS page; token "12345" opens the router's login
        // page.
        if (!StringUtils.isEmpty(info.getUname()) && "LoginBySMSUI".equals(pcaUrl) && !StringUtils.isEmpty(userToken) && !StringUtils.isNumeric(userToken) && !LoginSession.getInstance().isScanEnabled()) {
            SmsLoginFragment.start(activity);
        } else {
            LiteLoginRouter.openLoginPage(activity);
        }
    }
}
