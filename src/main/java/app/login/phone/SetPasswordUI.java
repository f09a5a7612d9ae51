/*
 * Shows a page where the user sets a password after phone registration or during phone binding,
 * with a strength meter from PasswordStrengthFragment. onViewCreated reads the activity's result
 * bundle, binds views and attaches this package's listener classes, which read and write the
 * package-visible fields directly. pageAction picks the path: 1 saves the password through
 * submitPassword, any other value binds the phone with it through bindPhone, and 9 also changes
 * Back handling and the pingback page name. The request callbacks end in onPasswordSet or
 * finishAndRoute.
 */
package app.login.phone;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;
import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;
import app.keyboard.CaptchaUtils;
import account.helper.LoginHelper;
import auth.util.DeviceFeatures;
import auth.util.PassportPreferences;
import auth.util.ToastUtils;
import app.account.modifypwd.PasswordStrengthFragment;
import com.iqiyi.passportsdk.login.LoginSession;
import org.velreren.android.video.ui.account.PageType;
import org.velreren.android.video.ui.account.Ids;
import org.velreren.android.video.ui.account.Layouts;
import org.velreren.android.video.ui.account.Strings;

public class SetPasswordUI extends PasswordStrengthFragment {
    /**
     * Read from the bundle key page_action_vcode; it stays 0 when absent, and 0 takes the bind
     * path.
     */
    int pageAction;
    private String areaCode;
    private String phoneNumber;
    private String authCode;
    /**
     * Set from the field on submit, or set to an empty string when Back in a bind flow binds
     * without a password.
     */
    String password;
    private boolean baseLine;
    private CheckBox showPasswordBox;
    private TextView titleText;
    EditText passwordEdit;
    TextView submitButton;
    private TextView skipButton;
    ImageView clearButton;
    /**
     * Latest score, written by PasswordTextWatcher; SetPwdCallback maps 1, 2 and 3 to weak, medium
     * and strong pingbacks.
     */
    int passwordStrength = 0;
    boolean skipped = false;
    /**
     * When true, Back finishes the page instead of binding. It is set after error P00183 and
     * cleared whenever a request starts.
     */
    private boolean finishOnBack = false;

    /**
     * Runs after a password is saved, and on Back in flows 1 and 9. It resets a user-info flag and
     * shows the VIP festival offer when the intent's registerid extra is 1. It then opens the
     * edit-personal-info page if baseLine is set and the preference asks for it, or else leaves
     * through finishAndRoute.
     */
    final void onPasswordSet() {
        UserInfoHelper.setFlag(0);
        if (StringUtils.getIntExtra(this.activity.getIntent(), "registerid", 0) == 1) {
            PassportSdk.getSettings().getClient().showVipFestival(this.activity);
            ToastUtils.showToast(this.activity, Strings.psdk_phone_my_account_vip_festival);
        }
        CaptchaUtils.applyWindowStyle(this.activity);
        if (this.baseLine && PassportPreferences.isGuideEditUserinfoAfterRegister()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isBaseLine", this.baseLine);
            this.activity.notifyWithResult(PageType.EDIT_PERSONAL_INFO.ordinal(), true, bundle);
            return;
        }
        finishAndRoute();
    }

    private void initViews() {
        super.bindViews();
        this.titleText = (TextView) this.rootView.findViewById(Ids.tv_setPwd_text);
        this.passwordEdit = (EditText) this.rootView.findViewById(Ids.et_passwd);
        this.submitButton = (TextView) this.rootView.findViewById(Ids.tv_submit);
        this.skipButton = (TextView) this.rootView.findViewById(Ids.tv_skip);
        this.showPasswordBox = (CheckBox) this.rootView.findViewById(Ids.cb_show_passwd);
        this.clearButton = (ImageView) this.rootView.findViewById(Ids.img_delete_b);
        this.clearButton.setOnClickListener(new ClearInputListener(this));
        // Only the registration flow can keep the skip button; every other flow falls through to
        // the hide below.
        if (this.pageAction == 1) {
            this.titleText.setText(Strings.psdk_phone_my_account_reg_success);
            // skip stays visible after registration when allowed
            if (PassportSdk.getCacheApi().canSkipSetPassword()) {
                return;
            }
        } else {
            this.titleText.setText(Strings.psdk_phone_my_account_bind_success);
        }
        this.skipButton.setVisibility(View.GONE);
    }

    private void readArguments() {
        // When the result data is not a Bundle, every field keeps its default, so pageAction stays
        // 0.
        Object data = this.activity.getResultData();
        if (data instanceof Bundle) {
            Bundle bundle = (Bundle) data;
            this.authCode = bundle.getString("authCode");
            this.areaCode = bundle.getString("areaCode");
            this.phoneNumber = bundle.getString("phoneNumber");
            this.pageAction = bundle.getInt("page_action_vcode");
            this.baseLine = bundle.getBoolean("isBaseLine");
        }
    }

    final void finishAndRoute() {
        // A pending status of -2 sends the activity to the under-login page instead of closing it.
        if (LoginSession.getInstance().getPendingStatus() == -2) {
            this.activity.notifyWithResult(PageType.UNDERLOGIN.ordinal(), true, null);
        } else {
            this.activity.finish();
        }
    }

    final void bindPhone() {
        this.activity.showLoginLoadingBar(this.activity.getString(Strings.psdk_tips_binding));
        setFinishOnBack(false);
        // Passes true as the first argument only for pageAction 9; the password is empty when Back
        // triggers the bind.
        LoginHelper.getInstance().bindPhone(this.pageAction == 9, this.areaCode, this.phoneNumber, this.authCode, this.password, new SetPasswordBindPhoneCallback(this));
    }

    private void initListeners() {
        this.passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
        this.submitButton.setOnClickListener(new SubmitClickListener(this));
        this.skipButton.setOnClickListener(new SkipClickListener(this));
        this.showPasswordBox.setOnCheckedChangeListener(new ShowPasswordListener(this));
        boolean showPwd = DeviceFeatures.isWordInputShow();
        // 145: visible password, 129: hidden password
        this.passwordEdit.setInputType(showPwd ? 145 : 129);
        this.showPasswordBox.setChecked(showPwd);
    }

    final void submitPassword() {
        this.activity.showLoginLoadingBar(this.activity.getString(Strings.psdk_loading_wait));
        setFinishOnBack(false);
        LoginHelper.getInstance().setPassword2(this.password, false, new SetPwdCallback(this));
    }

    final void setFinishOnBack(boolean value) {
        this.finishOnBack = value;
    }

    final void setViewsVisible(boolean visible) {
        // INVISIBLE keeps the space of the bars and tips in the layout, unlike GONE.
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        this.strengthBar1.setVisibility(visibility);
        this.strengthBar2.setVisibility(visibility);
        this.strengthBar3.setVisibility(visibility);
        this.strengthTips.setVisibility(visibility);
    }

    @Override
    protected int getLayoutRes() {
        return Layouts.psdk_set_passwd;
    }

    @Override
    public String getRpage() {
        // Page name for pingbacks: set_pwd for registration, and bn_set_pwd for bind flows other
        // than 9. For 9 the name depends on whether the session is verified, face-authenticated or
        // neither, checked in that order.
        if (this.pageAction == 1) {
            return "set_pwd";
        }
        if (this.pageAction != 9) {
            return "bn_set_pwd";
        }
        return LoginSession.getInstance().isVerified() ? "ol_verification_setpwd" : LoginSession.getInstance().isFaceAuth() ? "al_verification_setpwd" : "verification_setpwd";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.rootView = view;
        readArguments();
        initViews();
        initListeners();
        CaptchaUtils.adjustForStatusBar(this.passwordEdit, this.activity);
        sendPageShowPingback();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // After Skip no back pingback is sent here, because SkipClickListener sets skipped and
        // sends its own pingback before triggering Back.
        if (!this.skipped) {
            PingbackSender2.sendPagePingback("psprt_back", getRpage());
        }
        // Flows 1 and 9 treat Back as done. Other flows finish only after error P00183, and
        // otherwise bind the phone with an empty password.
        if (this.pageAction == 1 || this.pageAction == 9) {
            onPasswordSet();
        } else if (this.finishOnBack) {
            this.activity.finish();
        } else {
            this.password = "";
            bindPhone();
        }
        return true;
    }
}
