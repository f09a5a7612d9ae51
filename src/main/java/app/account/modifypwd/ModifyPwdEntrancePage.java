/*
 * Entrance screen for changing the password: it decides which verification layout to show and
 * routes taps onward. On view creation it binds views, hides both the normal and the mobile
 * layout, and sends a page pingback. Unless the modify-password call value is 5, it then starts a
 * network check through the presenter with a callback bound to this page. If the value is 5,
 * onStart shows the normal entries directly. requestVerify fetches auth info, and
 * handleVerifyResult turns a result into the forbidden view, the one-tap mobile layout or the
 * normal SMS and email entries. Every tap lands in onClick, which branches on the view id.
 */
package app.account.modifypwd;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import account.dialog.DialogUtils;
import account.helper.LoginHelper;
import account.phoneverify.PhoneAccountHelper;
import account.ui.dialog.ConfirmDialog;
import app.keyboard.CaptchaUtils;
import app.login.phone.BasePhoneUI;
import app.login.thirdparty.LoginErrorMapper;
import app.login.ui.LoginUiProxy;
import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;
import auth.util.EmailMasker;
import com.iqiyi.passportsdk.bean.AuthInfo2;
import org.velreren.android.video.ui.account.Ids;
import org.velreren.android.video.ui.account.AccountLayouts;
import org.velreren.android.video.ui.account.PageType;
import org.velreren.android.video.ui.account.AccountStrings;
import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;
import passport.module.AccountState;

public class ModifyPwdEntrancePage extends BasePhoneUI implements View.OnClickListener {

    private View normalVerifyLayout;
    private TextView modifyPwdText;
    private TextView submitAltButton;

    private View mobileVerifyLayout;
    private TextView securePhoneText;
    private TextView tipsText;
    private TextView onKeyVerifyText;
    private TextView changeAccountText;
    private TextView protocolText;

    private ViewStub forbiddenStub;

    private PhoneAccountHelper presenter;
    /**
     * The masked phone number shown in the one-tap layout and passed to the apply page. Nothing in
     * this class assigns it, so it stays null unless it is set from elsewhere in the package.
     */
    String phoneNum;

    /**
     * Looks up every view from rootView, so rootView must be assigned first, as onViewCreated
     * does. Both verify layouts start hidden until a verification result or onStart picks one.
     */
    private void initViews() {
        normalVerifyLayout = rootView.findViewById(Ids.psdk_normal_verify_layout);
        submitButton = (TextView) rootView.findViewById(Ids.tv_submit);
        submitAltButton = (TextView) rootView.findViewById(Ids.tv_submit2);
        modifyPwdText = (TextView) rootView.findViewById(Ids.tv_modifypwd_text);

        normalVerifyLayout.setVisibility(View.GONE);

        mobileVerifyLayout = rootView.findViewById(Ids.psdk_mobile_verify_layout);

        tipsText = (TextView) rootView.findViewById(Ids.psdk_tips);
        securePhoneText = (TextView) rootView.findViewById(Ids.psdk_tv_secure_phonenum);
        onKeyVerifyText = (TextView) rootView.findViewById(Ids.psdk_on_key_verify);
        protocolText = (TextView) rootView.findViewById(Ids.psdk_tv_protocol);
        changeAccountText = (TextView) rootView.findViewById(Ids.psdk_tv_change_accout);

        mobileVerifyLayout.setVisibility(View.GONE);

        forbiddenStub = (ViewStub) rootView.findViewById(Ids.psdk_forbidden_layout);
    }

    /**
     * Fills the normal layout's SMS and email entries and routes both to onClick. It can run more
     * than once, and each run simply sets the listeners and labels again.
     */
    private void setupEntries() {
        modifyPwdText.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.VISIBLE);
        submitAltButton.setVisibility(View.VISIBLE);

        submitButton.setOnClickListener(this);
        submitAltButton.setOnClickListener(this);

        // The inherited phoneNumber and areaCode fields take the getCookie and getToken values;
        // the SMS label below needs both to be non-empty.
        phoneNumber = UserInfoHelper.getCookie();
        areaCode = UserInfoHelper.getToken();

        // Returns before any getString call, because Fragment.getString throws
        // IllegalStateException when the fragment is not attached.
        if (!isAdded()) {
            return;
        }

        String email = UserInfoHelper.getPhone();

        if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(areaCode)) {
            int pattern = AccountStrings.psdk_modify_pwd_entrance_phone_full;
            String text = String.format(getString(pattern), CaptchaUtils.formatPhoneNumber(areaCode, phoneNumber));
            submitButton.setText(text);
        }

        // With no email value, the alternate button keeps its layout text; otherwise it shows the
        // masked address, never the raw one.
        if (!TextUtils.isEmpty(email)) {
            String text = getString(AccountStrings.psdk_modify_pwd_entrance_email_full);
            text = String.format(text, EmailMasker.maskEmail(email));
            submitAltButton.setText(text);
        }
    }

    /**
     * Shows the loading bar, then asks the presenter for the carrier phone, passing the error code
     * mapped from biz type 8 and a callback bound to this page.
     */
    private void startOnKeyVerify() {
        activity.showLoginLoadingBar(null);
        presenter.fetchCarrierPhone(activity, LoginErrorMapper.mapLoginError(getBizType()), new VerifyResultCallback(this));
    }

    /**
     * Passes the apply page its arguments through setResult2: the inspect flag, the mobile-verify
     * origin, the masked phone number and biz type 8 under page_action_vcode.
     */
    final void gotoApplyPage() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putBoolean("is_from_mobile_verify", true);
        bundle.putString("psdk_hidden_phoneNum", phoneNum);

        bundle.putInt("page_action_vcode", getBizType());

        activity.setResult2(PageType.MODIFY_PWD_APPLY.ordinal(), bundle);
    }

    /**
     * Hides both verify layouts and puts the forbidden view in their place; its button gets a
     * close listener bound to this page.
     */
    private void showForbidden() {
        normalVerifyLayout.setVisibility(View.GONE);
        mobileVerifyLayout.setVisibility(View.GONE);

        View forbidden = null;

        // A ViewStub loses its parent once it is inflated. This check makes a second call return
        // early instead of letting inflate throw IllegalStateException.
        if (forbiddenStub.getParent() != null) {
            forbidden = forbiddenStub.inflate();
        }

        if (forbidden == null) {
            return;
        }
        forbidden.findViewById(Ids.psdk_forbid_btn).setOnClickListener(new CloseClickListener(this));
    }

    /**
     * Called from the change-account tap and from onStart, and from handleVerifyResult when the
     * auth type is not 10.
     */
    final void showNormalVerify() {
        mobileVerifyLayout.setVisibility(View.GONE);
        normalVerifyLayout.setVisibility(View.VISIBLE);
        setupEntries();
    }

    private void initOnKeyVerify() {
        // Value 5 skips the network check here, because onStart handles that case by going
        // straight to the normal entries.
        if (LoginHelper.getInstance().getModifyPwdCall().value != 5) {
            activity.showLoginLoadingBar(null);
            presenter.checkNetworkThenRun(activity, new BoundEmailCallback(this));
        }
    }

    /**
     * Level 3 shows the forbidden view and returns before the token is stored. Otherwise the token
     * becomes the verify key, auth type 10 selects the one-tap layout, and any other type selects
     * the normal layout.
     */
    void handleVerifyResult(AuthInfo2 authInfo) {
        if (authInfo.getLevel() == 3) {
            showForbidden();
            return;
        }

        LoginHelper.getInstance().setVerifyKey(authInfo.getToken());

        if (authInfo.getAuthType() == 10) {
            showMobileVerify(phoneNum);
        } else {
            showNormalVerify();
        }
    }

    /**
     * Requests auth info for the given device string with biz type 8, passing a callback bound to
     * this page.
     */
    void requestVerify(String mdevice) {
        presenter.fetchAuthInfo(activity, mdevice, getBizType(), new UserInfoCallback(this));
    }

    /**
     * Shows the one-tap layout with the masked number and wires its change-account and one-tap
     * texts to onClick; the presenter fills in the protocol text.
     */
    private void showMobileVerify(String maskNum) {
        normalVerifyLayout.setVisibility(View.GONE);
        mobileVerifyLayout.setVisibility(View.VISIBLE);

        tipsText.setText(AccountStrings.psdk_modify_pwd_entrance_text);
        securePhoneText.setText(maskNum);
        onKeyVerifyText.setOnClickListener(this);
        changeAccountText.setOnClickListener(this);
        presenter.setProtocolText(this.activity, protocolText);
    }

    /**
     * An empty or null message falls back to the generic "verification failed, change method"
     * text; dismissing the dialog goes through a listener bound to this page.
     */
    void showVerifyError(String msg) {
        if (StringUtils.isEmpty(msg)) {
            msg = activity.getString(AccountStrings.psdk_mobile_verify_failed_and_change_way);
        }
        DialogUtils.showErrorDialog(activity, msg, new NormalVerifyDismissListener(this));
    }

    @Override
    protected int getLayoutRes() {
        return AccountLayouts.psdk_modifypwd_entrance;
    }

    @Override
    public String getBlock() {
        return "ModifyPwdEntranceUI";
    }

    @Override
    public String getRpage() {
        return "al_findpwd";
    }

    /**
     * The same value 8 is also written out literally in the email branch of onClick.
     */
    @Override
    protected int getBizType() {
        return 8;
    }

    /**
     * Returns the same getCookie value that setupEntries and onClick treat as the phone number.
     */
    @Override
    public String getPhoneNumberInput() {
        return UserInfoHelper.getCookie();
    }

    /**
     * rootView must be set before initViews, and the presenter must exist before initOnKeyVerify
     * uses it; that is why the steps run in this order.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        presenter = new PhoneAccountHelper();
        initViews();
        sendPageShowPingback();
        initOnKeyVerify();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // For the SMS entry, a logged-in user with no phone value is sent to bind a phone.
        // Logged-out users skip that step: with both phone and area code present the code is sent
        // at once, otherwise the phone page opens.
        if (id == Ids.tv_submit) {
            PingbackSender2.sendPagePingback("psprt_go2sms", getRpage());

            if (PassportSdk.isLoggedIn()) {
                if (TextUtils.isEmpty(UserInfoHelper.getCookie())) {
                    activity.finishWithCode(PageType.BIND_PHONE_NUMBER.ordinal());
                } else if (!TextUtils.isEmpty(UserInfoHelper.getCookie()) && !TextUtils.isEmpty(UserInfoHelper.getToken())) {
                    sendSmsCode();
                } else {
                    activity.finishWithCode(PageType.MODIFY_PWD_PHONE.ordinal());
                }
            } else {
                if (TextUtils.isEmpty(UserInfoHelper.getCookie()) || TextUtils.isEmpty(UserInfoHelper.getToken())) {
                    activity.finishWithCode(PageType.MODIFY_PWD_PHONE.ordinal());
                } else {
                    sendSmsCode();
                }
            }
        } else if (id == Ids.tv_submit2) {
            PingbackSender2.sendPagePingback("psprt_go2mil", getRpage());

            // A logged-in user without an activated email gets an information dialog. Logged-out
            // users, and logged-in users with an activated email, go on to the email page.
            if (PassportSdk.isLoggedIn() && !AccountState.isEmailActivated()) {
                String message = getString(AccountStrings.psdk_modify_pwd_entrance_noemail);
                ConfirmDialog.showMessageDialog(activity, message, null, "");
            } else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("KEY_INSPECT_FLAG", true);
                bundle.putInt("page_action_vcode", 8);
                activity.finishWithCode(PageType.MODIFY_PWD_EMAIL.ordinal());
            }
        } else if (id == Ids.psdk_tv_change_accout) {
            showNormalVerify();
        } else if (id == Ids.psdk_on_key_verify) {
            startOnKeyVerify();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // For value 5, a wait bar is shown and dismissed on both branches. When phone login is
        // enabled, the apply page is notified first; the normal entries are shown either way.
        if (LoginHelper.getInstance().getModifyPwdCall().value == 5) {
            activity.showLoginLoadingBar(getString(AccountStrings.psdk_loading_wait));
            if (LoginUiProxy.getInstance().isPhoneLoginEnabled()) {
                activity.dismissLoadingBar();
                activity.notifyWithResult(PageType.MODIFY_PWD_APPLY.ordinal(), true, null);
            } else {
                activity.dismissLoadingBar();
            }

            showNormalVerify();
        }
    }
}
