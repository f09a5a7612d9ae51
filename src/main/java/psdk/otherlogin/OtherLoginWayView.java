/*
 * Builds a paged grid of alternative login buttons, sends each tap to the matching login route,
 * and handles the third-party and account callbacks that follow. On construction, init inflates
 * the layout, takes the host activity and the session's page token, gathers the enabled login ways
 * into pages of at most four, and wires a ViewPager with one indicator dot per page. A tap reads
 * the pressed view's integer tag and then does one of three things: returns a page code to the
 * host DelegateActivity, starts an SDK flow through thirdPartyHandler, or registers local
 * broadcast receivers for the WeChat flow. Success paths meet in startAuthCheck, which asks
 * AccountServiceImpl about multiple accounts; onAccountData then shows a chooser or finishes the
 * host with result 1000. release unregisters receivers and clears handler messages when the owner
 * is done with the view.
 */
package psdk.otherlogin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import passport.module.AccountState;
import app.passport.core.account.AccountCallback;
import app.passport.core.account.AccountData;
import app.passport.core.account.AccountService;
import app.passport.core.account.AccountServiceImpl;
import passport.interflow.InterflowSdk;
import auth.util.LogBuffer;
import auth.util.PassportPingback;
import auth.util.ToastUtils;
import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;
import app.passport.settings.LoginPrefs;
import app.passport.settings.PassportPrefs;
import app.passport.settings.PingbackInfo;
import app.passport.settings.PingbackSender;
import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;
import account.dialog.DialogUtils;
import app.keyboard.CaptchaUtils;
import account.ui.dialog.ConfirmDialog;
import app.multiaccount.ui.MultiAccountDialogFragment;
import app.multiaccount.ui.MultiAccountHandler;
import account.phone.login.LoginChecks;
import account.phone.login.OtherLoginWayAdapter;
import account.phone.login.PageAlphaListener;
import app.fingerprint.login.FingerLoginHelper;

import com.iqiyi.passportsdk.bean.ThirdLoginStrategy;
import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.model.SocialLoginConfig;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyViewCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.velreren.android.video.ui.account.PageType;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.BaseAccountActivity;
import org.velreren.android.video.ui.account.base.DelegateActivity;
import org.velreren.android.video.ui.account.dialog.ThirdPartyLoginHandler;
import org.velreren.android.video.ui.account.interflow.InterflowActivity;
import org.velreren.android.video.ui.account.passport.PassportHelper;
import org.velreren.video.module.userinfo.UserInfoObserver;

/**
 * Implements three callback interfaces, so this one view receives its own button clicks, the
 * third-party events sent by ThirdPartyLoginHandler, and the account-check results from
 * AccountServiceImpl.
 */
public class OtherLoginWayView extends RelativeLayout implements ThirdpartyViewCallback, View.OnClickListener, AccountCallback {

    /**
     * Set in inflateLayout from the constructor context. Most routes cast it to DelegateActivity,
     * so those routes work only when the host is such an activity.
     */
    BaseAccountActivity host;

    /**
     * A new instance is created on each Xiaomi tap in initHelper; release clears the pending
     * messages of the latest one.
     */
    private app.login.thirdparty.ThirdPartyLoginHandler xiaomiHandler;
    /**
     * Created once in inflateLayout with this view as its callback. It runs the SDK-based flows
     * and receives forwarded activity results.
     */
    private ThirdPartyLoginHandler thirdPartyHandler;
    private ActivityCloseReceiver activityCloseReceiver;
    /**
     * Maps each page index to the items shown on that page, at most four per page. setupLoginPages
     * fills it before the adapter is built.
     */
    private SparseArray<List<LoginWayItem>> pageItems;
    private TextView otherWayText;
    /**
     * Holds one dot per page only when there are two or more pages. It stays empty for a single
     * page and null when pageCount is 0.
     */
    private List<View> pointViews;
    private ViewPager viewPager;
    /**
     * The number of pages, which is the item count divided by four and rounded up. It stays 0
     * until setupLoginPages finds items.
     */
    private int pageCount = 0;
    /**
     * Session token read at inflate time. It is compared with UI names such as LoginByMobileUI to
     * pick statistics codes and the password route.
     */
    private String currentPage = "";
    /**
     * Replaced on every startAuthCheck, then handed to the multi-account dialog and its handler.
     */
    private AccountService accountService;
    private MultiAccountDialogFragment multiAccountDialog;
    /**
     * When false, loginByFacebook skips the SDK and uses the web SNS flow with type 7.
     */
    private boolean useFacebookSdk;
    /**
     * Read only by loginByFacebook, and only when useFacebookSdk is true.
     */
    private Fragment fragment;
    private MultiAccountHandler multiAccountHandler;
    /**
     * Created on the first WeChat login. finishWithSuccess or release unregisters it; only release
     * sets it back to null.
     */
    private LoginSuccessReceiver wxLoginSuccessReceiver;
    private LoginEndReceiver wxLoginEndReceiver;
    /**
     * The login-way type that addLoginWays removes from the list. The value -1 means nothing is
     * hidden.
     */
    private int hiddenLoginType = -1;
    /**
     * Unsubscribed in release when present.
     */
    private UserInfoObserver userInfoObserver;

    /**
     * Both constructors run the same init, so views created in code and views inflated from XML
     * are set up the same way.
     */
    public OtherLoginWayView(Context context) {
        super(context);
        init(context);
    }

    public OtherLoginWayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Must be set before a Facebook tap for the SDK route to get a fragment.
     */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 三方登录：根据不同的登录方式配置登录参数，部分方式发送点击统计
     */
    private void startSnsLogin(Activity activity, int loginType) {
        // Each known type fills a config name and a numeric login type, and types 1 and 3 also set
        // a bind-platform ordinal. An unknown type passes an empty config. In every case the
        // config is handed to setResultAndFinish, so the host closes with the SNSLOGIN page code.
        SocialLoginConfig loginConfig = new SocialLoginConfig();
        switch (loginType) {
            // Types 1, 6 and 8 send their click statistic here. Type 3 is counted by onClick and
            // type 7 by loginByFacebook before they arrive.
            case 1:
                PingbackSender2.sendPagePingback("ol_go_QQ", this.getRpage());
                loginConfig.config_name = "qqWeb";
                loginConfig.bind_type = SocialLoginConfig.SocialPlatform.QZONE.ordinal();
                loginConfig.login_type = 4;
                break;
            case 3:
                loginConfig.config_name = "weibo";
                loginConfig.bind_type = SocialLoginConfig.SocialPlatform.SINA.ordinal();
                loginConfig.login_type = 2;
                break;
            case 4:
                loginConfig.config_name = "xiaomi";
                loginConfig.login_type = 30;
                break;
            case 6:
                PingbackSender2.sendPagePingback("ol_go_zfb", this.getRpage());
                loginConfig.config_name = "zhifubao";
                loginConfig.login_type = 5;
                break;
            case 7:
                loginConfig.config_name = "facebook";
                loginConfig.login_type = 28;
                break;
            case 8:
                PingbackSender2.sendPagePingback("ol_go_gg", this.getRpage());
                loginConfig.config_name = "google";
                loginConfig.login_type = 32;
                break;
            default:
                break;
        }
        ((DelegateActivity) activity).setResultAndFinish(PageType.SNSLOGIN.ordinal(), loginConfig);
    }

    /**
     * Returns the mail-login page code to the host through setResult2 with no payload.
     */
    private void openLoginMail(Activity activity) {
        ((DelegateActivity) host).setResult2(PageType.LOGIN_MAIL.ordinal(), null);
    }

    /**
     * Returns the SMS-login page code to the given activity through setResult2.
     */
    private void openSmsLogin(Activity activity) {
        ((DelegateActivity) activity).setResult2(PageType.LOGIN_SMS.ordinal(), null);

    }

    /**
     * Marks the session as a QR login before the host switches to the QR page.
     */
    private void openQrLogin(Activity activity) {
        // The user id is set first, so the QR page sees it as soon as the host acts on the result.
        LoginSession.getInstance().setLoginUserId("qr_login");

        ((DelegateActivity) host).setResult2(PageType.LOGIN_QR_CODE.ordinal(), null);

    }

    /**
     * Returns the one-key mobile login page code to the host. onClick sets the retry count to 1
     * before calling this.
     */
    private void openMobileLogin(){

        ((DelegateActivity) host).setResult2(PageType.LOGIN_MOBILE.ordinal(),null);
    }

    /**
     * Starts a silent login through InterflowActivity. The receiver registered in init finishes
     * the host when its broadcast arrives and the SDK reports a logged-in user.
     */
    private void openInterflow() {
        InterflowActivity.silentLogin(host);
    }

    /**
     * 百度登录
     */
    public void loginByBaidu(final Activity activity) {
        ((DelegateActivity) activity).finishWithCode(PageType.BAIDU_LOGIN.ordinal());
    }

    /**
     * Facebook 登录
     */
    public void loginByFacebook(final Activity activity, Fragment fragment) {
        // The statistic is sent before a route is chosen, so it counts both SDK and web attempts.
        PingbackSender2.sendPagePingback("ol_go_fb", this.getRpage());
        // With the SDK the fragment is attached to the handler and the view stays. Otherwise
        // startSnsLogin finishes the host.
        if (this.useFacebookSdk) {
            thirdPartyHandler.attachFragment(fragment);
        } else {
            startSnsLogin(activity, 7);
        }
    }

    /**
     * 微信登录
     *
     * @param activity     Activity环境
     * @param showLoading  为true时登录回调使用代码1，否则使用代码0
     */
    public void loginByWechat(final Activity activity, boolean showLoading) {
        // With no network information it shows a toast and stops before any session state changes.
        if (StringUtils.getNetworkInfo(activity) == null) {
            ToastUtils.showToast(activity, R.string.psdk_toast_account_vip_net_failure);
            return;
        }
        // Order matters because the PhoneAccountActivity check below overwrites this choice. For
        // example, showLoading false inside a PhoneAccountActivity ends with code 3, not 0.
        if (showLoading) {
            LoginSession.getInstance().setCodeWrapper(LoginSession.CodeWrapper.of(1));
        } else {
            LoginSession.getInstance().setCodeWrapper(LoginSession.CodeWrapper.of(0));
        }
        if (activity instanceof PhoneAccountActivity) {
            LoginSession.getInstance().setCodeWrapper(LoginSession.CodeWrapper.of(3));
        }

        // The server's WeChat strategy can block the attempt with a popup or a toast, and then
        // nothing else happens.
        if (!launchLoginWithMobileConfig(activity, activity.getString(R.string.psdk_wechat_cant_login))) {
            return;
        }
        // Binding starts before the receivers are registered, and both receivers are registered in
        // the same call.
        thirdPartyHandler.startAccountBinding(activity);
        // Each receiver is registered only while its field is null, so repeated taps reuse the
        // same registration instead of stacking new ones.
        if (this.wxLoginSuccessReceiver == null) {
            this.wxLoginSuccessReceiver = new LoginSuccessReceiver();
            // Registered on the SDK's application context, which is the same context that
            // finishWithSuccess and release use to unregister.
            LocalBroadcastManager.getInstance(PassportSdk.getContext()).registerReceiver(this.wxLoginSuccessReceiver, new IntentFilter("IPassportAction.BroadCast.WX_LOGIN_SUCCESS"));
        }
        if (this.wxLoginEndReceiver == null) {
            this.wxLoginEndReceiver = new LoginEndReceiver();
            LocalBroadcastManager.getInstance(PassportSdk.getContext()).registerReceiver(this.wxLoginEndReceiver, new IntentFilter("IPassportAction.BroadCast.WX_LOGIN_END"));
        }
    }

    /**
     * Receives the answer to checkMultiAccount from startAuthCheck. When several accounts exist it
     * shows a chooser dialog; otherwise it offers fingerprint guidance and finishes with success.
     */
    @Override
    public void onAccountData(AccountData data) {
        // Stops here if the host activity is no longer available, since every later step touches
        // the host.
        if(!StringUtils.isActivityAvailable(host)){
            return;
        }
        host.dismissLoadingBar();
        // Null data takes the single-account path and finishes with success.
        if (data != null && data.hasMultiAccount) {
            multiAccountDialog = new MultiAccountDialogFragment();
            multiAccountDialog.setDismissListener(new MultiAccountDismissListener(this));
            multiAccountDialog.setData(accountService, data);
            multiAccountDialog.show(host.getSupportFragmentManager(), "multiAccount");
            // onSwitchReturn forwards to this handler, so switching accounts depends on this
            // branch having run first.
            multiAccountHandler = new MultiAccountHandler(host, accountService, getRpage());
        } else {
            FingerLoginHelper.guideFingerAfterLogin((Activity) host, false);
            finishWithSuccess();
        }
    }

    /**
     * Hides the loading bar shown by onBack or startAuthCheck once the SDK page is ready.
     */
    @Override
    public void onPageReady() {
        host.dismissLoadingBar();
    }

    /**
     * Shows the login loading bar; onPageReady or onAccountData later hides it.
     */
    @Override
    public void onBack() {
        host.showLoginLoadingBar(host.getString(R.string.psdk_loading_login));
    }

    /**
     * Called with the login type code after a third-party login succeeds. The code is stored as
     * the user-info flag and as the last login way before any statistic or routing.
     */
    @Override
    @SuppressLint("StringFormatInvalid")
    public void onProgress(int progress) {
        UserInfoHelper.setFlag(progress);
        LoginPrefs.setLastLoginWay(String.valueOf(progress));
        // Only codes 22, 28 and 2 have their own success statistic, but every code also sends the
        // current page name.
        if (progress == 22) {
            PingbackSender2.sendActPingback("mba3rdlgnok_hw");
        } else if (progress == 28) {
            PingbackSender2.sendActPingback("mba3rdlgnok_fb");
        } else if (progress == 2) {
            PingbackSender2.sendActPingback("mba3rdlgnok_wb");
        }
        PingbackSender2.sendActPingback(this.getRpage());
        ToastUtils.showToast(host, host.getString(R.string.psdk_sns_login_success, host.getString(PassportHelper.getSnsTitleResId(progress))));
        // If the login status is not 1 and the login protocol should be shown, the host goes to
        // the bind-phone page instead of the account check.
        if (AccountState.getLoginStatus() != 1 && PassportHelper.shouldShowLoginProtocol()) {
            ((DelegateActivity) host).notifyWithResult(PageType.BIND_PHONE_NUMBER.ordinal(), true, null);
        } else {
            startAuthCheck();
        }
    }

    /**
     * The owner forwards activity results here so that SDK flows started through thirdPartyHandler
     * get their replies.
     */
    public void handleActivityResult(int reqCode, int resultCode, Intent data) {
        thirdPartyHandler.forwardActivityResult(reqCode, resultCode, data);
    }

    /**
     * Applies the captcha window style and then opens phone verification for the given url, tagged
     * with the current statistics page.
     */
    @Override
    public void onUrlLoaded(String url) {
        CaptchaUtils.applyWindowStyle(host);
        PassportHelper.startPhoneVerify(host, url, getRpage());
    }


    /**
     * 微信登录回调监听
     */
    private class LoginSuccessReceiver extends BroadcastReceiver {
        /**
         * A WX_LOGIN_SUCCESS broadcast runs the same multi-account check as the other logins.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            startAuthCheck();
        }
    }

    //微信三方登录结束
    private class LoginEndReceiver extends BroadcastReceiver{

        /**
         * A WX_LOGIN_END broadcast finishes the host with success directly, without an account
         * check.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            finishWithSuccess();
        }
    }

    /**
     * The shared end point for the single-account branch of onAccountData and for the WX_LOGIN_END
     * broadcast. It unregisters both WeChat receivers and then closes the host with result 1000.
     */
    final void finishWithSuccess() {
        LocalBroadcastManager.getInstance(PassportSdk.getContext()).unregisterReceiver(wxLoginSuccessReceiver);
        LocalBroadcastManager.getInstance(PassportSdk.getContext()).unregisterReceiver(wxLoginEndReceiver);
        host.setResult(1000);
        host.finish();
    }

    /**
     * Shows a waiting bar, builds a new AccountServiceImpl with this view as the callback, and
     * starts the multi-account check. The answer arrives in onAccountData.
     */
    protected void startAuthCheck() {
        host.showLoginLoadingBar(host.getString(R.string.psdk_loading_wait));
        accountService = new AccountServiceImpl(this);
        accountService.checkMultiAccount();
    }

    /**
     * 微博登录
     *
     * @param activity
     */
    private void loginByWeibo(Activity activity) {
        // Applies the Weibo web strategy with hints chosen by SDK and app readiness. If it passes,
        // the web SNS flow with type 3 finishes the host.
        if (!launchLoginByWeiboAvailability(activity,
                activity.getString(R.string.psdk_wbsdk_cant_login),
                activity.getString(R.string.psdk_login_shareplugin_not_installed_tips),
                activity.getString(R.string.psdk_wbweb_login_wb_not_installed_tips))) {
            return;
        }

        startSnsLogin(activity, 3);
    }

    /**
     * 微博或者微博web登录
     */
    public void loginWithSdkCheck(BaseAccountActivity activity) {
        // The SDK route is tried only when enabled. If the SDK is not usable on this device it
        // falls back to the web route. When neither route is enabled, nothing happens.
        if (ThirdLoginStrategy.isWeiboSdkEnabled()) {
            if (!PassportSdk.getSettings().getLoginConfig().isWeiboSdkAvailable(activity)) {
                loginByWeibo(activity);
                return;
            }
            // A strategy popup or toast may block the login. Otherwise the handler starts the SDK
            // login on the activity.
            if (launchLoginWithFallback(activity, activity.getString(R.string.psdk_wbsdk_cant_login))) {
                thirdPartyHandler.onLoginStart((Context) activity);
            }
        } else if (ThirdLoginStrategy.isWeiboWebEnabled()) {
            loginByWeibo(activity);
        }
    }

    /**
     * Each call replaces the previous handler, so release only clears messages of the most recent
     * one.
     */
    private void initHelper(BaseAccountActivity activity) {
        //小米登录
        xiaomiHandler = new app.login.thirdparty.ThirdPartyLoginHandler(activity);
        xiaomiHandler.startXiaomiLogin(activity);
    }

    /**
     * Starts authorization through thirdPartyHandler; the outcome comes back through the callback
     * methods of this view.
     */
    private void loginByHuawei() {
        thirdPartyHandler.prepareAuth();
    }

    /**
     * Opens the fingerprint login dialog, passing the stored device token and auth cookie.
     */
    private void loginByThirdParty() {
        FingerLoginHelper.showFingerLoginDialog(host, true, AccountState.getDeviceToken(), AccountState.getAuthCookie(), true);
    }

    /**
     * Picks LOGIN_REPWD when the page token is LoginByResmsUI and LOGIN_PHONE otherwise, then
     * reports the choice through setResult2.
     */
    public void loginByRepwdOrPhone(Activity activity) {
        ((DelegateActivity) activity).setResult2(("LoginByResmsUI".equals(currentPage) ? PageType.LOGIN_REPWD : PageType.LOGIN_PHONE).ordinal(), null);
    }

    /**
     * Handles a failed third-party login. It records the error under loginType_ plus the code,
     * logs out of Facebook for code 28, and shows either the given reason or a generated failure
     * message.
     */
    @Override
    @SuppressLint("StringFormatInvalid")
    public void onPayResult(int result, String errorCode, String errorReason) {
        PingbackInfo.getInstance().recordStatus(errorCode, errorReason, "loginType_" + result);
        if (result == 28) {
            PassportSdk.getSettings().getLoginConfig().logoutFacebook();
        }
        // An empty reason is replaced with the fail text built from the title for this code, so
        // the toast is never blank.
        if (StringUtils.isEmpty(errorReason)) {
            errorReason = host.getString(R.string.psdk_sns_login_fail, host.getString(PassportHelper.getSnsTitleResId(result)));
        }
        ToastUtils.showToast(host, errorReason);
        // When the session has registered and the host is a PhoneAccountActivity, the third-party
        // login restarts with false.
        if (LoginSession.getInstance().hasRegister() && host instanceof PhoneAccountActivity) {
            ((PhoneAccountActivity) host).startThirdPartyLogin(false);
        }
    }

    /**
     * Looks up the Weibo package. A missing package throws NameNotFoundException, which returns
     * false.
     */
    public static boolean isWeiboInstalled(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("com.sina.weibo", PackageManager.GET_SIGNATURES);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Must run before setupPager, because it sets host, which the add*LoginWay checks read, and
     * viewPager, which gets the adapter.
     */
    private void inflateLayout(Context context) {
        inflate(context, R.layout.psdk_other_login_way, this);
        // The token is read once here, so later session changes do not affect getRpage or onClick.
        currentPage = LoginSession.getInstance().getSessionToken();
        viewPager = (ViewPager) findViewById(R.id.vp_content);
        otherWayText = (TextView) findViewById(R.id.ptv_other_way);
        // A context that is not a BaseAccountActivity goes through the DelegateActivity cast,
        // which throws for any other context type.
        host = context instanceof BaseAccountActivity ? (BaseAccountActivity) context : (DelegateActivity) context;
        thirdPartyHandler = new ThirdPartyLoginHandler(this);
    }

    /**
     * Order matters. setupLoginPages sets pageItems and pageCount for the adapter and the
     * indicator, and setupPageIndicator must create pointViews before PageAlphaListener receives
     * them.
     */
    private void setupPager(Context context) {
        setupLoginPages();
        OtherLoginWayAdapter adapter = new OtherLoginWayAdapter(context, pageItems, this);
        viewPager.setAdapter(adapter);
        setupPageIndicator(context);
        PageAlphaListener listener = new PageAlphaListener(pointViews);
        viewPager.addOnPageChangeListener(listener);
    }

    /**
     * Describes one button. type uses the same codes that onClick switches on, and titleRes and
     * iconRes are resource ids.
     */
    public class LoginWayItem {
        public int type;
        public int titleRes;
        public int iconRes;

        LoginWayItem(int type, int titleRes, int iconRes) {
            this.type = type;
            this.titleRes = titleRes;
            this.iconRes = iconRes;
        }
    }

    /**
     * Applies the server strategy for the Weibo SDK. With no strategy the login is allowed. Type 2
     * shows a popup and type 1 a toast, and both return false; any other type returns true. A
     * non-empty strategy tip replaces the passed hint.
     */
    public static boolean launchLoginWithFallback(Activity activity, String fallbackHint) {
        ThirdLoginStrategy.StrategyItem info = LoginSession.getInstance().getUserInfo().weiboSdk;
        if (info == null) {
            return true;
        }
        fallbackHint = TextUtils.isEmpty(info.tip) ? fallbackHint : info.tip;
        if (info.type == 2) {
            PassportSdk.logoutCallback.showPopup(activity, fallbackHint, null);
            return false;
        }
        if (info.type == 1) {
            ToastUtils.showToast(activity, fallbackHint);
            return false;
        }
        return true;
    }

    /**
     * Uses the same rule as launchLoginWithFallback but reads the WeChat strategy. For example,
     * type 1 with an empty tip shows the passed hint as a toast and returns false.
     */
    public static boolean launchLoginWithMobileConfig(Activity activity, String qqFallbackHint) {
        ThirdLoginStrategy.StrategyItem info = LoginSession.getInstance().getUserInfo().wechat;
        if (info == null) {
            return true;
        }
        qqFallbackHint = TextUtils.isEmpty(info.tip) ? qqFallbackHint : info.tip;
        if (info.type == 2) {
            PassportSdk.logoutCallback.showPopup(activity, qqFallbackHint, null);
            return false;
        }
        if (info.type == 1) {
            ToastUtils.showToast(activity, qqFallbackHint);
            return false;
        }
        return true;
    }

    /**
     * Looks up the QQ package. A missing package throws NameNotFoundException, which returns
     * false.
     */
    public static boolean isQqInstalled(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("com.tencent.mobileqq", PackageManager.GET_SIGNATURES);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Asks the login config whether the login SDK is ready for this context.
     */
    public static boolean isLoginSdkReady(Context context) {
        return PassportSdk.getSettings().getLoginConfig().isLoginSdkReady(context);
    }

    /**
     * Reads the QQ web strategy, and the readiness checks run before the null check. The hint
     * depends on readiness: both ready uses the passed hint, only the SDK uses appMissingTip, only
     * the app uses sdkMissingTip, and neither keeps the tip. An empty choice falls back to the
     * passed hint. Then type 2 shows a popup, type 1 a toast, and both return false.
     */
    public static boolean launchLoginByAvailability(Activity activity, String qqFallbackHint, String noAPKHint, String noSDKHint) {
        ThirdLoginStrategy.StrategyItem info = LoginSession.getInstance().getUserInfo().qqWeb;
        boolean isSdkReady = isLoginSdkReady(activity);
        boolean isAPKReady = isQqInstalled(activity);
        if (info == null) {
            return true;
        }
        String hint = info.tip;
        // For example, if the SDK is ready but QQ is not installed and appMissingTip is empty, the
        // passed hint is shown.
        if (isSdkReady && isAPKReady) {
            hint = qqFallbackHint;
        } else if (isSdkReady) {
            hint = info.appMissingTip;
        } else if (isAPKReady) {
            hint = info.sdkMissingTip;
        }
        hint = TextUtils.isEmpty(hint) ? qqFallbackHint : hint;

        if (info.type == 2) {
            PassportSdk.logoutCallback.showPopup(activity, hint, null);
            return false;
        }
        if (info.type == 1) {
            ToastUtils.showToast(activity, hint);
            return false;
        }
        return true;
    }

    /**
     * Uses the same hint selection and type rule as launchLoginByAvailability, with the Weibo web
     * strategy and the Weibo package check.
     */
    public static boolean launchLoginByWeiboAvailability(Activity activity, String qqFallbackHint, String noAPKHint, String noSDKHint) {
        ThirdLoginStrategy.StrategyItem info = LoginSession.getInstance().getUserInfo().weiboWeb;
        boolean isSdkReady = isLoginSdkReady(activity);
        boolean isAPKReady = isWeiboInstalled(activity);
        if (info == null) {
            return true;
        }
        String hint = info.tip;
        if (isSdkReady && isAPKReady) {
            hint = qqFallbackHint;
        } else if (isSdkReady) {
            hint = info.appMissingTip;
        } else if (isAPKReady) {
            hint = info.sdkMissingTip;
        }
        hint = TextUtils.isEmpty(hint) ? qqFallbackHint : hint;

        if (info.type == 2) {
            PassportSdk.logoutCallback.showPopup(activity, hint, null);
            return false;
        }
        if (info.type == 1) {
            ToastUtils.showToast(activity, hint);
            return false;
        }
        return true;
    }

    /**
     * 添加可用的登录方式
     *
     * @param addable
     */
    private void addLoginWays(List<LoginWayItem> addable) {

        // The order of additions sets the button order across pages: interflow first, then
        // fingerprint, one-key or phone, WeChat, QQ, scan, password, Weibo, Baidu, and finally
        // Huawei or Xiaomi.
        if (PassportSdk.getSettings().getLoginConfig().isInterflowEnabled() && InterflowSdk.isInterflowAvailable(host)) {
            addable.add(new LoginWayItem(14, R.string.psdk_sms_iqiyi, R.drawable.psdk_share_login_iqiyi));
        }

        addFingerprintLoginWay(addable);
        addOnceLoginWay(addable);
        addNoLoginWays(addable);
        addWeixinLoginWay(addable);
        addQqLoginWay(addable);
        addScanLoginWay(addable);
        addPwdLoginWay(addable);
        addWeiboLoginWay(addable);
        if (PassportSdk.getSettings().getLoginConfig().isBaiduLoginEnabled()) {
            addable.add(new LoginWayItem(5, R.string.psdk_sns_title_baidu, R.drawable.psdk_share_baidu));
        }

        // When login is blocked, cancelAuth runs and the type 9 entry is added. Type 4 needs the
        // config flag and a Xiaomi device, and it is never added together with type 9.
        if (PassportHelper.isLoginBlocked(this.getContext())) {
            thirdPartyHandler.cancelAuth(host);
            addable.add(new LoginWayItem(9, R.string.psdk_sns_title_huawei, R.drawable.psdk_share_huawei));
        } else if (PassportSdk.getSettings().getLoginConfig().isXiaomiLoginEnabled() && StringUtils.isXiaomiDevice()) {
            addable.add(new LoginWayItem(4, R.string.psdk_sns_title_xiaomi, R.drawable.psdk_share_xiaomi));
        }

        // 如果设置了，登录界面不显示的登录按钮类型
        if (hiddenLoginType != -1) {
            // Matches are collected first and removed after the loop, because removing inside a
            // for-each over the same list throws ConcurrentModificationException. Every item with
            // the hidden type is removed.
            List<LoginWayItem> hidden = new ArrayList<>();
            for (LoginWayItem item : addable) {
                if (hiddenLoginType == item.type) {
                    hidden.add(item);
                }
            }
            addable.removeAll(hidden);
        }
    }

    private void addNoLoginWays(List<LoginWayItem> list) {
    }

    private void addQqLoginWay(List<LoginWayItem> addable) {
        // Adds type 1 only when isQqAvailable passes for the host.
        if (isQqAvailable()) {
            addable.add(new LoginWayItem(1, R.string.psdk_sns_title_qq, R.drawable.psdk_share_login_qq));
        }
    }

    private void addWeiboLoginWay(List<LoginWayItem> addable) {
        // Adds type 3 only when isWeiboAvailable passes for the host.
        if (isWeiboAvailable()) {
            addable.add(new LoginWayItem(3, R.string.psdk_sns_title_weibo, R.drawable.psdk_share_login_sina));
        }
    }

    private void addWeixinLoginWay(List<LoginWayItem> addable) {
        // The type 0 entry is gated by LoginChecks.isPhoneLoginAvailable on the host, called with
        // false.
        if (LoginChecks.isPhoneLoginAvailable(host, false)) {
            addable.add(new LoginWayItem(0, R.string.psdk_sns_title_weixin, R.drawable.psdk_share_login_wx));
        }
    }

    /**
     * The password entry is always added, and addOnceLoginWay always adds type 15 or type 11. So
     * the list keeps at least one item even after hiddenLoginType removes one type.
     */
    private void addPwdLoginWay(List<LoginWayItem> addable) {
        addable.add(new LoginWayItem(13, R.string.psdk_title_my_account_pwd_login, R.drawable.psdk_share_login_pwd));
    }

    private void addScanLoginWay(List<LoginWayItem> addable) {
        // Type 12 depends only on the scan-login flag in the login config.
        if (PassportSdk.getSettings().getLoginConfig().isScanLoginEnabled()) {
            addable.add(new LoginWayItem(12, R.string.psdk_title_my_account_scan_login, R.drawable.psdk_share_login_qr));
        }
    }

    private void addPhoneLoginWay(List<LoginWayItem> addable) {
        addable.add(new LoginWayItem(11, R.string.psdk_once_login, R.drawable.psdk_share_login_phone));
    }

    /**
     * Type 15 needs three things: the config enabled, the one-key SDK usable, and a valid
     * prefetch. If any fails, the type 11 entry is added instead.
     */
    private void addOnceLoginWay(List<LoginWayItem> addable) {
        boolean isEnabled = PassportSdk.getSettings().getLoginConfig().isOneKeyLoginEnabled();
        boolean isSDKUsable = PassportHelper.isOneKeyLoginAvailable((Context) host);
        boolean isPrefetchable = PassportHelper.isPrefetchValid();
        if (isEnabled && isSDKUsable && isPrefetchable) {
            addable.add(new LoginWayItem(15, R.string.psdk_once_login, R.drawable.psdk_share_login_phone));
        } else {
            addPhoneLoginWay(addable);
        }
    }

    /**
     * The compact set, used when useCompactLoginWays is true. It has no interflow, Weibo, Baidu,
     * Huawei or Xiaomi entries, and hiddenLoginType is not applied.
     */
    private void addAlternateLoginWays(List<LoginWayItem> addable) {
        addFingerprintLoginWay(addable);
        addNoLoginWays(addable);
        addOnceLoginWay(addable);
        addScanLoginWay(addable);
        addPwdLoginWay(addable);
        addWeixinLoginWay(addable);
        addQqLoginWay(addable);
    }

    private void addFingerprintLoginWay(List<LoginWayItem> addable) {
        // Type 16 appears only when the SDK's finger helper reports that fingerprint login is
        // available.
        if (com.iqiyi.passportsdk.thirdparty.finger.FingerLoginHelper.isFingerLoginAvailable()) {
            addable.add(new LoginWayItem(16, R.string.psdk_login_by_finger, R.drawable.psdk_share_login_finger));
        }
    }

    /**
     * 初始化各登陆按钮，每页最多4个
     */
    private void setupLoginPages() {
        // All enabled ways are gathered into one list and then split into pages of four.
        List<LoginWayItem> addables = new ArrayList<>();
        if (PassportSdk.getSettings().useCompactLoginWays()) {
            addAlternateLoginWays(addables);
        } else {
            addLoginWays(addables);
        }
        if (addables.size() > 0) {
            // This is ceiling division: 9 items give 9/4+1 = 3 pages, and 8 items give 2.
            pageCount = addables.size() % 4 == 0 ? addables.size() / 4 : addables.size() / 4 + 1;
        }
        pageItems = new SparseArray<List<LoginWayItem>>();

        // last is the start index of the current page, and current is its exclusive end.
        int last = 0;
        int current;
        for (int i = 0; i < pageCount; i++) {
            if (addables.size() > 0) {
                List<LoginWayItem> items;
                current = last + 4;
                // The final page runs from last to the end of the list. For example, with 9 items
                // the third page has last 8 and gets subList(8, 8), which is empty, plus item 8,
                // so it holds one item.
                if (current >= addables.size()) {
                    items = new ArrayList<>(addables.subList(last, addables.size() - 1));
                    items.add(addables.get(addables.size() - 1));
                } else {
                    items = new ArrayList<>(addables.subList(last, current));
                }
                pageItems.put(i, items);
                last = current;
            } else {
                pageItems.put(0, new ArrayList<LoginWayItem>(0));
            }
        }
    }

    /**
     * Rebuilds the dots from scratch. The group is hidden when there are no pages. For one page,
     * an invisible 14 by 14 pixel view takes the space and is not added to pointViews. For more
     * pages, the first dot is opaque and the rest have 0.3 alpha and a 16 pixel left margin.
     */
    private void setupPageIndicator(Context context) {
        LinearLayout group = (LinearLayout) findViewById(R.id.ll_point);
        group.removeAllViews();
        if (pageCount == 0) {
            group.setVisibility(View.GONE);
        } else {
            pointViews = new ArrayList<View>(pageCount);
            if (pageCount == 1) {
                View point = new View(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(14, 14);
                point.setLayoutParams(params);
                point.setVisibility(View.INVISIBLE);
                group.addView(point);
            } else {
                for (int i = 0; i < pageCount; i++) {
                    View point = new View(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(14, 14);
                    if (i != 0) {
                        params.leftMargin = 16;
                        point.setAlpha(0.3f);
                    }
                    point.setLayoutParams(params);
                    point.setBackgroundResource(R.drawable.psdk_shape_other_login_way_point);
                    group.addView(point);
                    pointViews.add(point);
                }
            }

        }
    }

    /**
     * Runs inflateLayout and then setupPager, since the pager needs host and viewPager. The
     * interflow-success receiver is registered only when no user is logged in yet.
     */
    private void init(Context context) {
        inflateLayout(context);
        setupPager(context);
        if (!PassportSdk.isLoggedIn()) {
            // The receiver holds the host only through a weak reference, so the registration alone
            // does not keep a finished activity in memory.
            activityCloseReceiver = new ActivityCloseReceiver(host);
            LocalBroadcastManager.getInstance(host).registerReceiver(activityCloseReceiver, new IntentFilter("BRORDCAST_INTERFLOW_LOGIN_SUCCESS"));
        }
    }

    public boolean isQqAvailable() {
        // Gates the type 1 entry through LoginChecks.isQuickLoginAllowed on the host.
        return LoginChecks.isQuickLoginAllowed(host);

    }

    public boolean isWeiboAvailable() {
        // Gates the type 3 entry through LoginChecks.isFastLoginAllowed on the host.
        return LoginChecks.isFastLoginAllowed(host);
    }

    /**
     * Maps the page token to a statistics page name, and any unknown token maps to
     * other_loginpanel. A token that StringUtils reports as empty is reset to an empty string
     * first, because a switch on a null String throws.
     */
    private String getRpage() {
        if (StringUtils.isEmpty(currentPage)) {
            currentPage = "";
        }
        switch (currentPage) {
            case "LoginByPhoneUI":
                return "account_login";
            case "LoginBySMSUI":
                return "sms_login";
            case "LoginByResmsUI":
                return "re_sms_login";
            case "LoginByQRCodeUI":
                // The QR page reports a different name depending on whether the session has a
                // bound mobile.
                return LoginSession.getInstance().isMobileBound() ? "qr_login_ok" : "qr_login";
            default:
                return "other_loginpanel";
        }
    }

    /**
     * Undoes registrations made by init and by the login flows. The WeChat receiver fields are set
     * to null, so a later loginByWechat registers new ones.
     */
    public void release() {
        if (xiaomiHandler != null) {
            xiaomiHandler.removeCallbacksAndMessages(null);
        }
        if (userInfoObserver != null) {
            userInfoObserver.unsubscribe();
        }
        if (activityCloseReceiver != null) {
            LocalBroadcastManager.getInstance(host).unregisterReceiver(activityCloseReceiver);
        }
        if (wxLoginSuccessReceiver != null) {
            LocalBroadcastManager.getInstance(PassportSdk.getContext()).unregisterReceiver(wxLoginSuccessReceiver);
            wxLoginSuccessReceiver = null;
        }
        if (wxLoginEndReceiver != null) {
            LocalBroadcastManager.getInstance(PassportSdk.getContext()).unregisterReceiver(wxLoginEndReceiver);
            wxLoginEndReceiver = null;
        }
    }

    /**
     * Applies the captcha window style and then shows result as a dismissible error dialog.
     */
    @Override
    public void onJsResult(String action, String result) {
        CaptchaUtils.applyWindowStyle(host);
        DialogUtils.showDismissibleError(host, result, null);
    }

    /**
     * Sets the verified flag to true and the device flag to false, then finishes the host with the
     * phone-verification entrance code.
     */
    @Override
    public void onClose() {
        CaptchaUtils.applyWindowStyle(host);
        LoginSession.getInstance().setVerifiedFlag(true);
        LoginSession.getInstance().setDeviceFlag(false);
        ((DelegateActivity) host).finishWithCode(PageType.VERIFICATION_PHONE_ENTRANCE.ordinal());
    }

    /**
     * Sends the host to the QR verify page with a bundle where isSetPrimaryDevice is false.
     */
    @Override
    public void onReload() {
        CaptchaUtils.applyWindowStyle(host);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSetPrimaryDevice", false);
        ((DelegateActivity) host).setResultAndFinish(PageType.VERIFY_QR_CODE.ordinal(), bundle);
    }

    /**
     * Sends the host to the H5 device-verify page with no payload.
     */
    @Override
    public void onRefresh() {
        CaptchaUtils.applyWindowStyle(host);
        ((DelegateActivity) host).setResultAndFinish(PageType.VERIFY_DEVICE_H5.ordinal(), (Object) null);
    }

    /**
     * Applies the captcha window style and shows the register dialog.
     */
    @Override
    public void onShare(String token, String title) {
        CaptchaUtils.applyWindowStyle(host);
        ConfirmDialog.showRegisterDialog(host);
    }

    /**
     * Forwards to the handler created in the multi-account branch of onAccountData.
     */
    @Override
    public void onSwitchReturn(String accountId, String token, String rpage) {
        multiAccountHandler.onSwitchReturn(accountId, token, rpage);
    }

    /**
     * Dispatches on the view's integer tag. A missing or non-Integer tag becomes -1 and reaches
     * the default case. The resend SNS login type preference is cleared before every dispatch,
     * including unknown ones.
     */
    @Override
    public void onClick(View v) {
        int type = -1;
        if (v.getTag() instanceof Integer) {
            type = (int) v.getTag();
        }
        PassportPrefs.setReSnsLoginTypeValue("");
        switch (type) {
            case 0: // 微信
                // On the LoginByMobileUI page the tap is reported as a quick-login click code
                // instead of a page statistic. The QQ, SMS and password cases follow the same
                // pattern with codes 4, 2 and 5.
                if ("LoginByMobileUI".equals(currentPage)) {
                    PassportPingback.reportQuickLoginClick(3);
                } else {
                    PingbackSender2.sendPagePingback("ol_go_wx", this.getRpage());
                }
                loginByWechat(host, false);
                break;
            case 1: // QQ
                if ("LoginByMobileUI".equals(currentPage)) {
                    PassportPingback.reportQuickLoginClick(4);
                } else {
                    PingbackSender2.sendPagePingback("ol_go_qq", this.getRpage());
                }
                loginByQqSdk(host);
                break;
            case 3: // 微博
                PingbackSender2.sendPagePingback("ol_go_wb", this.getRpage());
                loginWithSdkCheck(host);
                break;
            case 4: // 小米
                PingbackSender2.sendPagePingback("ol_go_xm", this.getRpage());
                initHelper(host);
                break;
            case 5: // 百度
                PingbackSender2.sendPagePingback("ol_go_bd", this.getRpage());
                loginByBaidu((Activity) host);
                break;
            // Types 6 and 8 go straight to startSnsLogin with their own code, and that method
            // sends their statistic.
            case 6: // 支付宝
            case 8: // Google
                startSnsLogin(host, type);
                break;
            case 7: // Facebook
                loginByFacebook(host, fragment);
                break;
            case 9: // 华为
                PingbackSender2.sendPagePingback("ol_go_hw", this.getRpage());
                loginByHuawei();
                break;
            case 10: // 邮箱
                PingbackSender2.sendPagePingback("psprt_go2mil", this.getRpage());
                openLoginMail(host);
                break;
            case 11: // 短信
                if ("LoginByMobileUI".equals(currentPage)) {
                    PassportPingback.reportQuickLoginClick(2);
                } else {
                    PingbackSender2.sendPagePingback("psprt_go2sl", this.getRpage());
                }
                openSmsLogin(host);
                break;
            case 12: // 扫码
                PingbackSender2.sendPagePingback("psprt_go2qr", this.getRpage());
                openQrLogin(host);
                break;
            case 13: // 密码
                if ("LoginByMobileUI".equals(currentPage)) {
                    PassportPingback.reportQuickLoginClick(5);
                } else {
                    PingbackSender2.sendPagePingback("psprt_go2al", this.getRpage());
                }
                loginByRepwdOrPhone((Activity) host);
                break;
            case 14: // 互通登录
                PingbackSender2.sendPagePingback("psprt_go2sso", this.getRpage());
                openInterflow();
                break;
            case 15: // 一键登录
                // The retry count is set to 1 before routing, and the statistic uses the fixed
                // page psprt_qkln instead of getRpage.
                LoginSession.getInstance().setRetryCount(1);
                PingbackSender2.sendPagePingback("psprt_qkln_btn", "psprt_qkln");
                openMobileLogin();
                break;
            case 16: // 指纹
                loginByThirdParty();
                break;
            default:
                break;
        }
    }

    /**
     * The SDK route comes first when it is enabled. A strategy block stops the login, and a usable
     * SDK starts the handler and sends a verify-begin statistic. Otherwise the web route runs, but
     * only when web login is enabled.
     */
    public void loginByQqSdk(Activity activity) {
        LogBuffer.logInfo("OtherWayView", "do doQQLogin");
        if (ThirdLoginStrategy.isQqSdkEnabled()) {
            if (!launchLoginWithConfig(activity, activity.getString(R.string.psdk_qqsdk_cant_login))) {
                return;
            }
            if (PassportSdk.getSettings().getLoginConfig().isQqSdkLoginAvailable(activity)) {
                LogBuffer.logInfo("OtherWayView", "do QQSDK login");
                thirdPartyHandler.onLoginPrepare((Context) activity);
                PingbackSender.sendVerifyBegin(this.getRpage());
                return;
            }
            if (!ThirdLoginStrategy.isQqWebEnabled()) {
                return;
            }
        } else if (!ThirdLoginStrategy.isQqWebEnabled()) {
            return;
        }
        loginByQqWeb(activity);
    }

    private void loginByQqWeb(Activity activity) {
        activity.getString(R.string.psdk_qqweb_login_tips);

        // The readiness of the login SDK and the QQ app chooses the hint used by the strategy. If
        // the strategy passes, the web SNS flow with type 1 finishes the host.
        if (!launchLoginByAvailability(activity,
                activity.getString(R.string.psdk_qqsdk_cant_login),
                activity.getString(R.string.psdk_login_shareplugin_not_installed_tips),
                activity.getString(R.string.psdk_qqweb_login_qq_not_installed_tips))) {
            return;
        }

        startSnsLogin(activity, 1);
        LogBuffer.logInfo("OtherWayView", "do QQWeb login");
    }

    /**
     * Uses the same rule as launchLoginWithFallback, reading the QQ SDK strategy instead.
     */
    public static boolean launchLoginWithConfig(Activity activity, String qqFallbackHint) {
        ThirdLoginStrategy.StrategyItem info = LoginSession.getInstance().getUserInfo().qqSdk;
        if (info == null) {
            return true;
        }
        qqFallbackHint = TextUtils.isEmpty(info.tip) ? qqFallbackHint : info.tip;
        if (info.type == 2) {
            PassportSdk.logoutCallback.showPopup(activity, qqFallbackHint, null);
            return false;
        }
        if (info.type == 1) {
            ToastUtils.showToast(activity, qqFallbackHint);
            return false;
        }
        return true;
    }

    /**
     * Static and holding the activity weakly, so it keeps no reference to this view and does not
     * keep the activity alive.
     */
    private static class ActivityCloseReceiver extends BroadcastReceiver {
        WeakReference<Activity> activityWeakReference;

        public ActivityCloseReceiver(Activity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Finishes the activity only while it still exists and the SDK reports a logged-in
            // user.
            if (activityWeakReference.get() != null && PassportSdk.isLoggedIn()) {
                activityWeakReference.get().finish();
            }
        }
    }
}
