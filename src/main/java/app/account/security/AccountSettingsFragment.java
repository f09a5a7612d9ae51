/*
 * Builds the signed-in account settings screen: it finds its views once, then fills the header,
 * phone, email, finger login and bind rows from UserInfoHelper and PassportSdk state.
 * onViewCreated runs the setup in a fixed order and finishes the activity when nobody is logged
 * in. onHiddenChanged reruns setupContent and swaps the user info observer as the fragment is
 * shown or hidden. Some rows send clicks to this fragment's onClick, and others to small listener
 * classes built with a reference to this fragment. The finger switch state is the selected flag of
 * fingerLoginText: onFingerSwitchClick reads it, while updateFingerLoginState and
 * FingerResultReceiver set it.
 */
package app.account.security;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.keyboard.CaptchaUtils;
import passport.module.AccountState;
import passport.module.PassportApi2;
import account.helper.LoginHelper;
import auth.util.EmailMasker;
import app.passport.sdk.R;
import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;
import app.passport.settings.DebugLog;
import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;
import account.phone.login.LoginChecks;
import account.ui.dialog.ConfirmDialog;
import app.login.pages.BaseAccountFragment;
import app.ui.dialog.NightModeUtils;

import com.iqiyi.passportsdk.bean.SnsBindInfo;
import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.mdevice.ModifyPwdCall;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.thirdparty.finger.FingerKeystoreHelper;

import org.velreren.android.video.ui.account.PageType;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.base.BaseAccountActivity;
import org.velreren.android.video.ui.account.base.AnimatableBaseActivity;
import org.velreren.android.video.ui.account.extraapi.ExtraApiClient;
import org.velreren.android.video.ui.account.login.finger.PassportFingerLoginActivity;
import org.velreren.android.video.ui.account.passport.PassportHelper;
import org.velreren.video.module.userinfo.UserInfoObserver;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;

import psdk.otherlogin.PB;
import psdk.otherlogin.PDV;
import psdk.otherlogin.PLL;
import psdk.otherlogin.PTV;

public class AccountSettingsFragment extends BaseAccountFragment implements View.OnClickListener {
    private View bindPhoneArrow;
    private LinearLayout bindPhoneLayout;
    private TextView bindPhoneView;
    /**
     * Created each time the fragment is shown, in initUserInfoObserver, and released on hide or
     * destroy; it is null while none is held.
     */
    private UserInfoObserver userInfoObserver;
    private PDV avatarView;
    private View emailLayout;
    private TextView emailText;
    private PLL deviceManageView;
    /**
     * Its selected flag is the finger login switch state shown to the user. It is package-private,
     * so other classes in this package can reach it.
     */
    TextView fingerLoginText;
    /**
     * Created lazily and kept across registrations; it is unregistered in onDestroy.
     */
    private FingerResultReceiver fingerReceiver;
    private View infoBindLayout;
    /**
     * Created on first use in registerWxCodeReceiver and reused after that.
     */
    private BroadcastReceiver mWXReceiver;
    private View qqLayout;
    private PB qqBindView;
    private PTV qqNameView;
    private View userPwdLayout;
    private View wxLayout;
    private PB wxBindView;
    private PTV wxNameView;
    private View wxLine;
    private TextView usernameView;
    PLL fingerSwitchView;
    /**
     * Stays null until onViewCreated stores the fragment's view; every findViewById in this class
     * goes through it.
     */
    private View rootView = null;
    /**
     * Set from UserInfoHelper.isOldAccountFormat() in onViewCreated. When true, the phone bind and
     * info edit rows are not offered as actions.
     */
    private boolean isSecondaryAccount;

    @Override
    protected int getLayoutRes() {
        return R.layout.psdk_under_login_new;
    }

    /**
     * Order matters here. The code wrapper is set and the receiver is registered on the SDK
     * context before the external login starts, so a code broadcast sent back as its result has a
     * listener waiting.
     */
    final void registerWxCodeReceiver() {
        LoginSession.getInstance().setCodeWrapper(LoginSession.CodeWrapper.of(2));
        if (mWXReceiver == null) {
            mWXReceiver = new WxAuthReceiver(this);
        }
        LocalBroadcastManager.getInstance(PassportSdk.getContext()).registerReceiver(mWXReceiver, new IntentFilter("IPassportAction.BroadCast.GET_WX_CODE"));
        PassportHelper.startWeixinLogin((Context) this.activity);
    }

    /**
     * Must run after rootView is set and before any method that touches these fields. The casts
     * assume the layout's view types.
     */
    public void initViews() {
        this.usernameView = (TextView) this.rootView.findViewById(R.id.tv_username);
        this.avatarView = (PDV) this.rootView.findViewById(R.id.iv_phone_avatar);
        this.bindPhoneView = (TextView) this.rootView.findViewById(R.id.tv_bind_phone);
        this.bindPhoneLayout = (LinearLayout) this.rootView.findViewById(R.id.bind_phone_layout);
        this.userPwdLayout = this.rootView.findViewById(R.id.ll_user_pwd);
        this.bindPhoneArrow = this.rootView.findViewById(R.id.tv_bind_phone_arrow);
        this.deviceManageView = (PLL) this.rootView.findViewById(R.id.ll_device_manage);
        this.emailLayout = this.rootView.findViewById(R.id.ll_user_email);
        this.emailText = (TextView) this.rootView.findViewById(R.id.tv_emailset);
        this.fingerSwitchView = (PLL) this.rootView.findViewById(R.id.ll_login_finger_switch);
        this.fingerLoginText = (TextView) this.rootView.findViewById(R.id.ll_login_finger_text);
        this.infoBindLayout = this.rootView.findViewById(R.id.info_bind_layout);
        this.wxLayout = this.rootView.findViewById(R.id.ll_wx);
        this.qqLayout = this.rootView.findViewById(R.id.ll_qq);
        this.wxBindView = (PB) this.rootView.findViewById(R.id.tv_wx_bind);
        this.qqBindView = (PB) this.rootView.findViewById(R.id.tv_qq_bind);
        this.wxNameView = (PTV) this.rootView.findViewById(R.id.tv_wx_name);
        this.qqNameView = (PTV) this.rootView.findViewById(R.id.tv_qq_name);
        this.wxLine = this.rootView.findViewById(R.id.line_wx);
    }

    /**
     * Reads the shared static SnsBindInfo.bindItems. Items of other types are skipped, and if two
     * items share a type, the last one wins. For a bound item with nickname "x", the name shows x
     * and the button shows the unbind text with style 5. An unbound item shows the not-bound text
     * and the bind label with style 3.
     */
    public void updateSnsItems() {
        for (SnsBindInfo item : SnsBindInfo.bindItems) {
            // type 29 is WeChat, type 4 is QQ
            if (item.type == 29) {
                // A bound item with no nickname falls back to a generic bound label.
                if (item.isBind) {
                    if (!StringUtils.isEmpty(item.nickname)) {
                        this.wxNameView.setText(item.nickname);
                    } else {
                        this.wxNameView.setText(R.string.psdk_phone_my_account_bind_wx);
                    }
                } else {
                    this.wxNameView.setText(R.string.psdk_phone_my_account_not_bind_wx);
                }
                this.wxBindView.setText(item.isBind ? R.string.psdk_phone_my_account_unbind : R.string.psdk_phone_my_account_bind);
                this.wxBindView.setBindStyle(item.isBind ? 5 : 3);
                this.wxBindView.setOnClickListener(new DeviceRefreshClickListener(this, item));
            } else if (item.type == 4) {
                if (item.isBind) {
                    if (!StringUtils.isEmpty(item.nickname)) {
                        this.qqNameView.setText(item.nickname);
                    } else {
                        this.qqNameView.setText(R.string.psdk_phone_my_account_bind_qq);
                    }
                } else {
                    this.qqNameView.setText(R.string.psdk_phone_my_account_not_bind_qq);
                }
                this.qqBindView.setText(item.isBind ? R.string.psdk_phone_my_account_unbind : R.string.psdk_phone_my_account_bind);
                this.qqBindView.setBindStyle(item.isBind ? 5 : 3);
                this.qqBindView.setOnClickListener(new BindClickListener(this, item));
            }
        }
    }

    /**
     * Posting defers FingerprintLogoutTask to a later turn of the view's message queue, so it runs
     * after the loading bar has been dismissed.
     */
    private void dismissLoadingAndRefresh(AnimatableBaseActivity baseActivity, TextView view) {
        baseActivity.dismissLoadingBar();
        view.post(new FingerprintLogoutTask(this, view, baseActivity));
    }

    /**
     * The WeChat divider follows the WeChat row, and the bind section itself is always shown.
     */
    void setSnsVisibility(boolean showWx, boolean showQq) {
        this.wxLayout.setVisibility(showWx ? View.VISIBLE : View.GONE);
        this.wxLine.setVisibility(showWx ? View.VISIBLE : View.GONE);
        this.qqLayout.setVisibility(showQq ? View.VISIBLE : View.GONE);
        this.infoBindLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns early in Taiwan mode, when there is no phone number, or when neither app is
     * installed. Otherwise the bind info load reports to DeviceListCallback, which is given both
     * install flags.
     */
    private void checkSnsBindInfo() {
        if (PassportSdk.getSettings().isTaiwanMode()) {
            DebugLog.log("PhoneUnderLoginUI: ", "getSnsBindInfo isTaiwanMode");
            return;
        }
        // The getCookie value is used as the phone number here, as it is elsewhere in this class.
        String phoneNumber = UserInfoHelper.getCookie();
        if (StringUtils.isEmpty(phoneNumber)) {
            DebugLog.log("PhoneUnderLoginUI: ", "getSnsBindInfo phone null");
            return;
        }
        boolean isWxInstalled = LoginChecks.isWxInstalled(this.activity);
        boolean isQqInstalled = LoginChecks.isQqInstalled(this.activity);
        if (isWxInstalled || isQqInstalled) {
            ExtraApiClient.loadSnsBindInfo(new DeviceListCallback(this, isWxInstalled, isQqInstalled));
        } else {
            DebugLog.log("PhoneUnderLoginUI: ", "getSnsBindInfo all uninst");
        }
    }

    /** Ends the loading bar and shows the finger switch as the finger login state now stands. */
    void updateFingerLoginState(BaseAccountActivity activity, TextView switchText) {
        activity.dismissLoadingBar();
        switchText.setSelected(com.iqiyi.passportsdk.thirdparty.finger.FingerLoginHelper.isFingerLoginSwitchOn());
    }

    /**
     * The result arrives asynchronously through DeviceLockCallback. By then setupContent has
     * already made the switch view visible.
     */
    private void checkFingerState() {
        LoginHelper.getInstance().checkFingerSetting(new DeviceLockCallback(this));
    }

    /**
     * Nothing happens unless isAdded() is true. The selected state of fingerLoginText is the switch
     * state: if selected, a confirmation is shown before turning it off; if not selected,
     * enrollment starts.
     */
    private void onFingerSwitchClick() {
        if (isAdded()) {
            if (this.fingerLoginText.isSelected()) {
                showFingerLogoutDialog();
            } else {
                openFingerLogin();
            }
        }
    }

    /**
     * Builds a passport module request from PassportExBean.obtain(214) with the activity as
     * context. LogoutCallback receives the outcome together with the module reference.
     */
    private void logout() {
        ICommunication communication = ModuleManager.getInstance().getPassportModule();
        PassportExBean obtain = PassportExBean.obtain(214);
        obtain.context = this.activity;
        communication.sendDataToModule(obtain, new LogoutCallback(this, communication));
    }

    /**
     * Cancel goes to NoOpClickListener and OK goes to FingerprintToggleListener; the dialog title
     * is empty.
     */
    private void showFingerLogoutDialog() {
        if (isAdded()) {
            ConfirmDialog.showConfirmDialogNoTracking(this.activity, "", this.activity.getString(R.string.psdk_confirm_logout_finger), this.activity.getString(R.string.psdk_btn_cancel), new NoOpClickListener(this), this.activity.getString(R.string.psdk_btn_OK), new FingerprintToggleListener(this));
        }
    }

    private void openFingerLogin() {
        PassportFingerLoginActivity.start(this.activity, 1003, true);
    }

    /**
     * This tag is used on the pingbacks this screen sends, except the logout click, which uses
     * "settings" instead.
     */
    final String getPageTag() {
        return "safety";
    }

    /**
     * There are four cases. No phone on a primary account gets an arrow and
     * PhoneSettingAltClickListener. No phone on a secondary account, or a phone when TV login is
     * not allowed, falls through to a non-clickable row with no arrow. A phone with TV login
     * allowed keeps the arrow and gets PhoneAccountClickListener. The early returns keep the last
     * two lines from undoing a listener set above.
     */
    private void updatePhoneBindState() {
        this.bindPhoneView.setVisibility(View.VISIBLE);
        String phoneNumber = UserInfoHelper.getCookie();
        String areaCode = UserInfoHelper.getAreaCode();
        if (StringUtils.isEmpty(phoneNumber)) {
            this.bindPhoneView.setText(this.activity.getString(R.string.psdk_phone_my_account_user_not_bind));
            if (!this.isSecondaryAccount) {
                this.bindPhoneArrow.setVisibility(View.VISIBLE);
                this.bindPhoneLayout.setOnClickListener(new PhoneSettingAltClickListener(this));
                return;
            }
        } else {
            this.bindPhoneView.setText(formatPhoneText(areaCode, phoneNumber));
            this.bindPhoneArrow.setVisibility(View.VISIBLE);
            if (AccountState.isTvLoginAllowed()) {
                this.bindPhoneLayout.setOnClickListener(new PhoneAccountClickListener(this));
                return;
            }
        }
        this.bindPhoneLayout.setClickable(false);
        this.bindPhoneArrow.setVisibility(View.GONE);
    }

    private String formatPhoneText(String areaCode, String phoneNumber) {
        return CaptchaUtils.formatPhoneNumber(areaCode, phoneNumber);
    }

    /**
     * Casts the host to PhoneAccountActivity, so this fragment works only inside one. The logo
     * view is reused as a visible top-right button that uses AccountBackClickListener.
     */
    private void setupTopRightButton() {
        PhoneAccountActivity phoneAccountActivity = (PhoneAccountActivity) this.activity;
        ImageView topRightIcon = phoneAccountActivity.getLogoView();
        topRightIcon.setVisibility(View.VISIBLE);
        topRightIcon.setOnClickListener(new AccountBackClickListener(this, phoneAccountActivity));
    }

    /**
     * Each of the three open methods opens INSPECT_SAFE_PAGE, and they differ only in the bundle:
     * page_action_vcode is 2 here, 12 for the phone flow and 11 for the password flow.
     */
    final void openEmailVerify() {
        Bundle bundle = new Bundle();
        bundle.putString("email", UserInfoHelper.getEmail());
        bundle.putInt("page_action_vcode", 2);
        this.activity.openUIPage(PageType.INSPECT_SAFE_PAGE.ordinal(), bundle);
    }

    final void openPhoneVerify() {
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", UserInfoHelper.getCookie());
        bundle.putString("areaCode", UserInfoHelper.getAreaCode());
        bundle.putString("email", UserInfoHelper.getEmail());
        bundle.putInt("page_action_vcode", 12);
        this.activity.openUIPage(PageType.INSPECT_SAFE_PAGE.ordinal(), bundle);
    }

    final void openModifyPassword() {
        // The modify password call is stored on the LoginHelper singleton before the page opens,
        // so it is already in place when the page starts.
        LoginHelper.getInstance().setModifyPwdCall(ModifyPwdCall.create(4));
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", UserInfoHelper.getCookie());
        bundle.putString("email", UserInfoHelper.getEmail());
        bundle.putString("areaCode", UserInfoHelper.getAreaCode());
        bundle.putInt("page_action_vcode", 11);
        this.activity.openUIPage(PageType.INSPECT_SAFE_PAGE.ordinal(), bundle);
    }

    /**
     * Registers on the activity's local broadcast manager, so only in-process broadcasts with this
     * action reach FingerResultReceiver.
     */
    private void registerFingerReceiver() {
        if (this.fingerReceiver == null) {
            this.fingerReceiver = new FingerResultReceiver();
        }
        LocalBroadcastManager.getInstance(this.activity).registerReceiver(this.fingerReceiver, new IntentFilter("IPassport.BroadCast.Finger.Register"));
    }

    private void fetchAccountInfo() {
        PassportApi2.fetchBindInfo(new BindInfoCallback(this));
    }

    /**
     * The username prefers the UserInfoHelper.getAvatarUrl() value and falls back to the current
     * user's uname. When both are empty, the text is left unchanged.
     */
    private void refreshHeaderInfo() {
        String userName = UserInfoHelper.getAvatarUrl();
        if (!StringUtils.isEmpty(userName)) {
            this.usernameView.setText(userName);
        } else if (!StringUtils.isEmpty(PassportSdk.getCurrentUserInfo().getUname())) {
            this.usernameView.setText(PassportSdk.getCurrentUserInfo().getUname());
        }
        String avatarUrl = PassportSdk.getCurrentUserInfo().getLoginResponse().icon;
        if (!StringUtils.isEmpty(avatarUrl)) {
            this.avatarView.setImageURI(Uri.parse(avatarUrl));
        } else {
            this.avatarView.setImageResource(R.drawable.psdk_my_main_login_img);
        }
        // A set email is shown masked and the row opens ChangeMailClickListener. Otherwise the row
        // shows the set prompt and opens BindMailClickListener.
        String email = UserInfoHelper.getEmail();
        if (!StringUtils.isEmpty(email)) {
            this.emailText.setText(EmailMasker.maskEmail(email));
            this.emailLayout.setOnClickListener(new ChangeMailClickListener(this));
            return;
        }
        this.emailText.setText(R.string.psdk_phone_my_account_user_set);
        this.emailLayout.setOnClickListener(new BindMailClickListener(this));
    }

    /**
     * Runs on first view creation and again each time the fragment is shown, so it must leave the
     * views correct whatever a previous run set. It finishes the activity if the user has logged
     * out in the meantime.
     */
    public void setupContent() {
        CaptchaUtils.applyWindowStyle(this.activity);
        if (!PassportSdk.isLoggedIn()) {
            this.activity.finish();
            return;
        }
        refreshHeaderInfo();
        fetchAccountInfo();
        // With the master device option on, the password row, device management and phone row
        // follow that flow. Otherwise device management is hidden, and the phone row is actionable
        // only for a primary account with no phone.
        if (AccountState.isMasterDeviceOpen()) {
            this.userPwdLayout.setOnClickListener(new RefreshClickListener(this));
            this.deviceManageView.setVisibility(View.VISIBLE);
            this.deviceManageView.setOnClickListener(new PrimaryDeviceClickListener(this));
            updatePhoneBindState();
        } else {
            this.deviceManageView.setVisibility(View.GONE);
            this.userPwdLayout.setOnClickListener(new RowClickListener(this));
            if (StringUtils.isEmpty(UserInfoHelper.getCookie())) {
                this.bindPhoneView.setText(this.activity.getString(R.string.psdk_phone_my_account_user_not_bind));
                this.bindPhoneArrow.setVisibility(View.VISIBLE);
                if (!this.isSecondaryAccount) {
                    this.bindPhoneLayout.setOnClickListener(new PhoneSettingClickListener(this));
                } else {
                    this.bindPhoneLayout.setClickable(false);
                    this.bindPhoneArrow.setVisibility(View.GONE);
                }
            } else {
                this.bindPhoneView.setText(formatPhoneText(PassportSdk.getCurrentUserInfo().getAreaCode(), UserInfoHelper.getCookie()));
                this.bindPhoneLayout.setClickable(false);
                this.bindPhoneArrow.setVisibility(View.GONE);
            }
        }
        // The email row and its divider show only when email is enabled and Taiwan mode is on; any
        // other combination hides both.
        if (PassportSdk.getCacheApi().isEmailEnabled() && PassportSdk.getSettings().isTaiwanMode()) {
            this.rootView.findViewById(R.id.ll_user_email).setVisibility(View.VISIBLE);
            this.rootView.findViewById(R.id.line_email).setVisibility(View.VISIBLE);
        } else {
            this.rootView.findViewById(R.id.ll_user_email).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.line_email).setVisibility(View.GONE);
        }
        // Finger support is checked on each run, and clicks on the switch go to this fragment's
        // onClick.
        if (FingerKeystoreHelper.isFingerSupported()) {
            this.fingerSwitchView.setVisibility(View.VISIBLE);
            checkFingerState();
            this.fingerSwitchView.setOnClickListener(this);
        } else {
            this.fingerSwitchView.setVisibility(View.GONE);
        }
        // Runs last and may return without loading anything.
        checkSnsBindInfo();
    }

    private void initUserInfoObserver() {
        this.userInfoObserver = new UserInfoChangeListener(this);
    }

    /**
     * The field is nulled after unsubscribing, so a second call does nothing.
     */
    private void releaseUserInfoObserver() {
        UserInfoObserver observer = this.userInfoObserver;
        if (observer != null) {
            observer.unsubscribe();
            this.userInfoObserver = null;
        }
    }

    /**
     * Does nothing if the receiver was never created.
     */
    private void unregisterFingerReceiver() {
        if (this.fingerReceiver == null) {
            return;
        }
        LocalBroadcastManager.getInstance(this.activity).unregisterReceiver(this.fingerReceiver);
    }

    /**
     * Binds only when rootView exists and contains that id, so a layout without the view is
     * skipped silently. Clicks land in onClick.
     */
    private void bindClickById(int id) {
        View view = this.rootView;
        if (view != null && view.findViewById(id) != null) {
            this.rootView.findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * A secondary account loses the user info and phone arrows and gets no edit info click;
     * otherwise the phone row is enabled and edit info is wired up. The logout button is wired
     * when the cache API allows it and hidden otherwise. Returns false on every path.
     */
    public boolean updateViewsVisibility() {
        if (this.isSecondaryAccount) {
            this.rootView.findViewById(R.id.arrow_userinfo).setVisibility(View.GONE);
            this.bindPhoneArrow.setVisibility(View.GONE);
        } else {
            this.bindPhoneLayout.setEnabled(true);
            bindClickById(R.id.edit_info_layout);
        }
        if (PassportSdk.getCacheApi().isLogoutVisible()) {
            bindClickById(R.id.phone_my_setting_exit_login);
            return false;
        }
        this.rootView.findViewById(R.id.phone_my_setting_exit_login).setVisibility(View.GONE);
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.rootView = view;
        if (PassportSdk.isLoggedIn()) {
            initViews();
            this.isSecondaryAccount = UserInfoHelper.isOldAccountFormat();
            updateViewsVisibility();
            setupTopRightButton();
            setupContent();
            initUserInfoObserver();
            PingbackSender2.sendActPingback(getPageTag());
            NightModeUtils.applyNightMode(this.activity);
            registerFingerReceiver();
            return;
        }
        this.activity.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // 4 is the back key
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PingbackSender2.sendPagePingback("settings_account_back", getPageTag());
            BaseAccountActivity baseAccountActivity = this.activity;
            if (baseAccountActivity != null) {
                baseAccountActivity.finish();
            }
            // Returning true marks the back key as consumed by this fragment.
            return true;
        }
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setupTopRightButton();
            setupContent();
            initUserInfoObserver();
            return;
        }
        releaseUserInfoObserver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseUserInfoObserver();
        unregisterFingerReceiver();
    }

    @Override
    public void onClick(View view) {
        // Ids not matched below are ignored.
        int id = view.getId();
        if (id == R.id.edit_info_layout) {
            PingbackSender2.sendPagePingback("setting_account_info", getPageTag());
            this.activity.openUIPage(PageType.EDIT_PERSONAL_INFO.ordinal(), Integer.valueOf(0));
        } else if (id == R.id.phone_my_setting_exit_login) {
            PingbackSender2.sendPagePingback("settings_logout", "settings");
            logout();
        } else if (id == R.id.ll_login_finger_switch) {
            onFingerSwitchClick();
        }
    }

    /**
     * Registered in onViewCreated and unregistered in onDestroy, so it keeps listening while the
     * fragment is hidden.
     */
    private class FingerResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only when isAdded() is true and KEY_FINGER_RESULT equals FINGER_SET_RESULT_SUCCESS.
            // It can only turn the switch on, never off.
            if (!AccountSettingsFragment.this.isAdded()) {
                return;
            }
            if (AccountSettingsFragment.this.activity != null && intent != null
                    && "FINGER_SET_RESULT_SUCCESS".equals(intent.getStringExtra("KEY_FINGER_RESULT"))) {
                AccountSettingsFragment.this.fingerLoginText.setSelected(true);
            }
        }
    }
}
