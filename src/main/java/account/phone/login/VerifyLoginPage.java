/*
 * Re-login page for a user already known to the SDK: it shows the saved avatar and formatted
 * phone, and offers an SMS code login, a switch to other login modes and an optional help link.
 * onViewCreated reads the fingerprint flag, binds the views, fills in the user info and then
 * starts a fingerprint guide; the order matters because each step uses fields that an earlier step
 * set.
 */
package account.phone.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.keyboard.CaptchaUtils;
import app.login.phone.BasePhoneUI;
import app.fingerprint.login.FingerLoginHelper;
import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;
import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;
import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.model.UserInfo;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.AnimatableBaseActivity;
import psdk.otherlogin.OtherLoginWayView;
import psdk.otherlogin.PDV;

public class VerifyLoginPage extends BasePhoneUI implements View.OnClickListener {
    private PDV avatarView;
    private TextView reloginNameView;
    private TextView changeLoginView;
    protected TextView helpView;

    private OtherLoginWayView otherWayView;
    /**
     * True only when the result data bundle carries KEY_FINGER_FROM equal to 30002; it picks the
     * branch in goToVerify.
     */
    private boolean fromFingerprint = false;

    private String getDisplayPhone() {
        // CaptchaUtils formats the area code and phone together; both fields are filled by
        // loadUserInfo.
        return CaptchaUtils.formatPhoneNumber(areaCode, phoneNumber);
    }

    private void readFingerprintFlag() {
        Object data = activity.getResultData();
        // Result data that is not a Bundle leaves the flag at its default of false.
        if (data instanceof Bundle) {
            Bundle bundle = (Bundle) data;
            fromFingerprint = bundle.getInt("KEY_FINGER_FROM") == 30002;
        }
    }

    private void loadUserInfo() {
        UserInfo userInfo = PassportSdk.getCurrentUserInfo();
        // A non-empty getCookie value is loaded as the avatar URI; otherwise a built-in image is
        // shown.
        if (userInfo != null && !StringUtils.isEmpty(userInfo.getCookie())) {
            avatarView.setImageURI(Uri.parse(userInfo.getCookie()));
        } else {
            avatarView.setImageResource(R.drawable.psdk_my_main_login_img);
        }

        String signedInPhone = UserInfoHelper.getCookie();
        // The signed-in user's phone takes priority over getToken (the phone kept from the last
        // sign-in) as the phone number. The area code comes from getUname.
        phoneNumber = TextUtils.isEmpty(signedInPhone) ? userInfo.getToken() : signedInPhone;
        areaCode = userInfo.getUname();
        // Both phoneNumber and areaCode are set before this point, since getDisplayPhone needs
        // both.
        reloginNameView.setText(getDisplayPhone());
    }

    @Override
    protected int getLayoutRes() {
        // Tags the login session with the block name as a side effect of supplying the layout.
        LoginSession.getInstance().setSessionSecret("LoginByResmsUI");
        return R.layout.psdk_login_resms;
    }

    @Override
    public String getBlock() {
        return "LoginByResmsUI";
    }

    @Override
    public String getRpage() {
        return "re_sms_login";
    }

    @Override
    protected int getBizType() {
        return 5;
    }

    @Override
    public String getPhoneNumberInput() {
        // Supplies the number stored by loadUserInfo as the phone input.
        return phoneNumber;
    }

    @Override
    public void bindViews() {
        TextView protocol = (TextView) rootView.findViewById(R.id.psdk_tv_protocol);
        CaptchaUtils.setProtocolText(activity, protocol);

        avatarView = (PDV) rootView.findViewById(R.id.phone_avatar_icon);
        reloginNameView = (TextView) rootView.findViewById(R.id.tv_relogin_name);
        submitButton = (TextView) rootView.findViewById(R.id.tv_submit);
        changeLoginView = (TextView) rootView.findViewById(R.id.tv_chg_login);
        helpView = (TextView) rootView.findViewById(R.id.tv_help);

        submitButton.setOnClickListener(this);
        changeLoginView.setOnClickListener(this);
        // When help is disabled, both the link and its separator line are hidden.
        if (PassportSdk.getCacheApi().isHelpEnabled()) {
            helpView.setOnClickListener(this);
        } else {
            rootView.findViewById(R.id.line_help).setVisibility(View.GONE);
            helpView.setVisibility(View.GONE);
        }

        otherWayView = (OtherLoginWayView) rootView.findViewById(R.id.other_way_view);
        otherWayView.setFragment(this);
        addRegisterEntry();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (otherWayView != null) {
            otherWayView.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        // readFingerprintFlag and bindViews must come before loadUserInfo and goToVerify, which
        // read fromFingerprint and write into the bound views.
        readFingerprintFlag();
        bindViews();
        loadUserInfo();
        PassportSdk.getSettings().getPassportApi().handleIntent(activity.getIntent(), getRpage());
        sendPageShowPingback();
        // Runs last because it needs phoneNumber from loadUserInfo and the flag from
        // readFingerprintFlag.
        goToVerify(activity);
    }

    protected void goToVerify(AnimatableBaseActivity activity) {
        // The fingerprint branch passes the stored phone to guideFingerLogin; otherwise
        // guideFingerAfterLogin runs with true.
        if (fromFingerprint) {
            FingerLoginHelper.guideFingerLogin(activity, phoneNumber);
        } else {
            FingerLoginHelper.guideFingerAfterLogin(activity, true);
        }
    }

    @Override
    public void onHiddenChanged(boolean visible) {
        // Fragment calls this with false when the page is shown again; the submit button is
        // enabled again then.
        if (!visible) {
            submitButton.setEnabled(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (otherWayView != null) {
            otherWayView.release();
        }
    }

    @Override
    public void onClick(View v) {
        // Each button first sends its own pingback, then submit sends the SMS code, tv_chg_login
        // calls selectLoginMode, and help opens the help page.
        int v_id = v.getId();
        if (v_id == R.id.tv_submit) {
            // get message code
            PingbackSender2.sendPagePingback("sl_login", this.getRpage());
            sendSmsCode();
        } else if (v_id == R.id.tv_chg_login) {
            PingbackSender2.sendPagePingback("psprt_other", this.getRpage());
            selectLoginMode();
        } else if (v_id == R.id.tv_help) {
            PingbackSender2.sendPagePingback("psprt_help", this.getRpage());
            PassportSdk.getSettings().openHelp(activity);
        }
    }
}
