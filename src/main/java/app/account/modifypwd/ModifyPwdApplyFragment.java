/*
 * Final step of the modify-password flow, where the user types and confirms a new password and
 * submits it. On view creation it restores phone number, area code, email, hidden phone, vcode
 * action and flags, either from the activity's result data or from saved state. It then binds
 * views and attaches watchers and click listeners, whose classes hold the input logic. Submission
 * takes one of four paths: a token from an activity result (answered by ApplyPwdCallback), a phone
 * code, a verification code for phone or email, or keystore login. The last three share one
 * modifyCallback. Navigation helpers send the user on to a login page or to INSPECT_SAFE_PAGE.
 */
package app.account.modifypwd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import account.helper.LoginHelper;
import account.helper.SecureLoginCallback;
import auth.util.ToastUtils;
import passport.api2.PassportSdk;
import app.login.thirdparty.LoginErrorMapper;
import app.keyboard.CaptchaUtils;
import com.iqiyi.passportsdk.login.LoginSession;
import org.velreren.android.video.ui.account.PageType;
import org.velreren.android.video.ui.account.R;

public class ModifyPwdApplyFragment extends PasswordStrengthFragment {
    EditText confirmPasswordInput;
    TextView submitButton;
    /**
     * Read from "page_action_vcode"; the values 11 and 8 choose the UI_ACTION passed on to
     * INSPECT_SAFE_PAGE.
     */
    int vcodeAction;
    ImageView clearBottomButton;
    private boolean fromMobileVerify;
    boolean inspectFlag;
    /**
     * Sent as the first argument of both changePassword and findPassword.
     */
    private String hiddenPhone;
    TextView lowLevelTipText;
    EditText passwordInput;
    boolean passwordValid;
    boolean confirmValid;
    String phoneNumber;
    TextView pwdHintText;
    View strengthLayout = null;
    int strengthLevel = 0;
    ImageView clearTopButton;
    /**
     * One instance per fragment, shared by submitPwdByPhone, submitPwdByVcode and submitPwdDirect;
     * the token path uses a fresh ApplyPwdCallback instead.
     */
    SecureLoginCallback modifyCallback = new ModifyPwdCallback(this);
    String areaCode;
    private String email;

    public ModifyPwdApplyFragment() {
    }

    private void initViews() {
        super.bindViews();

        strengthLayout = rootView.findViewById(R.id.registerStrengthLayout);
        passwordInput = (EditText) rootView.findViewById(R.id.et_passwd);
        confirmPasswordInput = (EditText) rootView.findViewById(R.id.et_passwd2);
        submitButton = (TextView) rootView.findViewById(R.id.tv_submit);
        lowLevelTipText = (TextView) rootView.findViewById(R.id.tv_pwd_level_low_tip);
        pwdHintText = (TextView) rootView.findViewById(R.id.tv_pwd_hint);
        clearTopButton = (ImageView) rootView.findViewById(R.id.img_delete_t);
        clearBottomButton = (ImageView) rootView.findViewById(R.id.img_delete_b);
    }

    private void readArguments() {
        // Only a Bundle is read; any other result data leaves every field at its default of null,
        // 0 or false.
        Object data = activity.getResultData();
        if (data instanceof Bundle) {
            Bundle bundle = (Bundle) data;
            inspectFlag = bundle.getBoolean("KEY_INSPECT_FLAG");
            phoneNumber = bundle.getString("phoneNumber");
            areaCode = bundle.getString("areaCode");
            vcodeAction = bundle.getInt("page_action_vcode");
            email = bundle.getString("email");
            hiddenPhone = bundle.getString("psdk_hidden_phoneNum");
            fromMobileVerify = bundle.getBoolean("is_from_mobile_verify");
        }
    }

    final void gotoLoginPage() {
        // 1: phone login, 2: re-enter password login, 3: mail login, 4: already logged in
        int pageAction = LoginHelper.getInstance().getModifyPwdCall().value;
        // When logged in, only value 4 moves to the UNDERLOGIN page and any other value just
        // closes the activity. When logged out, 1 to 3 open their login page and anything else,
        // including 4, closes.
        if (PassportSdk.isLoggedIn()) {
            if (pageAction != 4) {
                activity.finish();
            } else {
                activity.notifyWithResult(PageType.UNDERLOGIN.ordinal(), true, null);
            }
        } else if (pageAction == 1) {
            activity.notifyWithResult(PageType.LOGIN_PHONE.ordinal(), true, null);
        } else if (pageAction == 2) {
            activity.notifyWithResult(PageType.LOGIN_REPWD.ordinal(), true, null);
        } else if (pageAction == 3) {
            activity.notifyWithResult(PageType.LOGIN_MAIL.ordinal(), true, null);
        } else {
            activity.finish();
        }
    }

    final void gotoInspectSafePage() {
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", phoneNumber);
        bundle.putString("areaCode", areaCode);
        bundle.putString("email", email);
        bundle.putInt("page_action_vcode", vcodeAction);
        // Example: vcodeAction 11 sends UI_ACTION 200 and 8 sends 201; any other value puts no
        // UI_ACTION key in the bundle.
        if (vcodeAction == 11) {
            bundle.putInt("UI_ACTION", 200);
        } else if (vcodeAction == 8) {
            bundle.putInt("UI_ACTION", 201);
        }

        activity.notifyWithResult(PageType.INSPECT_SAFE_PAGE.ordinal(), true, bundle);
    }

    private void bindListeners() {
        passwordInput.addTextChangedListener(new NewPasswordWatcher(this));
        confirmPasswordInput.addTextChangedListener(new ConfirmPasswordWatcher(this));
        submitButton.setOnClickListener(new ApplyClickListener(this));

        clearTopButton.setOnClickListener(new ClearNewPasswordListener(this));
        clearBottomButton.setOnClickListener(new ClearConfirmPasswordListener(this));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.psdk_modifypwd_apply;
    }

    @Override
    public String getBlock() {
        return "ModifyPwdApplyUI";
    }

    @Override
    public String getRpage() {
        return LoginSession.getInstance().isOffline() ? "al_findpwd_mstdev" : "al_findpwd_phoneok";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2 is handled, and other codes are ignored. With RESULT_OK the token
        // extra is submitted, or null if no intent came back. Any other result closes to the
        // UNDERLOGIN page with a failure toast.
        if ((requestCode == 2) && (resultCode == Activity.RESULT_OK)) {
            String token = null;
            if (data != null) token = data.getStringExtra("token");
            submitPwdWithToken(token);
        } else if (requestCode == 2) {
            activity.finishWithCode(PageType.UNDERLOGIN.ordinal());
            ToastUtils.showToast(activity, R.string.psdk_modify_pwd_apply_fail);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        // A fresh start reads the activity's result data; a recreated fragment reads the same keys
        // that onSaveInstanceState wrote.
        if (savedInstanceState == null)
            readArguments();
        else {
            inspectFlag = savedInstanceState.getBoolean("KEY_INSPECT_FLAG");
            phoneNumber = savedInstanceState.getString("phoneNumber");
            areaCode = savedInstanceState.getString("areaCode");
            vcodeAction = savedInstanceState.getInt("page_action_vcode");
            email = savedInstanceState.getString("email");
            hiddenPhone = savedInstanceState.getString("psdk_hidden_phoneNum");
            fromMobileVerify = savedInstanceState.getBoolean("is_from_mobile_verify");
        }

        // Views must be looked up before listeners are bound and before adjustForStatusBar
        // receives passwordInput.
        initViews();
        bindListeners();
        CaptchaUtils.adjustForStatusBar(passwordInput, activity);
        sendPageShowPingback();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These are the same keys readArguments uses, so a restored fragment ends in the same
        // state as a fresh one.
        outState.putBoolean("KEY_INSPECT_FLAG", inspectFlag);
        outState.putString("phoneNumber", phoneNumber);
        outState.putString("areaCode", areaCode);
        outState.putInt("page_action_vcode", vcodeAction);
        outState.putString("email", email);
        outState.putString("psdk_hidden_phoneNum", hiddenPhone);
        outState.putBoolean("is_from_mobile_verify", fromMobileVerify);
    }

    private void submitPwdWithToken(String token) {
        activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        // The new password comes from the first input only; the confirm field is not read on this
        // path.
        String password = passwordInput.getText().toString();
        LoginHelper.getInstance().modifyPasswordByCaptcha2(password, token, new ApplyPwdCallback(this));
    }

    void submitPwdByPhone(String vcode) {
        activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        String verifyKey = LoginHelper.getInstance().getVerifyKey();
        // Error mapping on this path uses 11, while submitPwdByVcode uses 8.
        LoginHelper.getInstance().changePassword(hiddenPhone, vcode, verifyKey, LoginErrorMapper.mapLoginError(11), modifyCallback);
    }

    void submitPwdByVcode(String vcode) {
        activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        int action = LoginHelper.getInstance().getModifyPwdCall().value;
        // Example: when getModifyPwdCall().value is 3 the email is sent; for 1 or any other value
        // the phone number is sent.
        String mEmail = action == 3 ? email : phoneNumber;
        String verifyKey = LoginHelper.getInstance().getVerifyKey();
        LoginHelper.getInstance().findPassword(hiddenPhone, mEmail, verifyKey, vcode, LoginErrorMapper.mapLoginError(8), modifyCallback);
    }

    void submitPwdDirect(String vcode) {
        activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        // Only the code is passed; neither password input is read on this path.
        LoginHelper.getInstance().startKeystoreLogin(vcode, modifyCallback);
    }
}
