/*
 * Screen for setting a password after phone verification, built on the password-strength base
 * fragment. onViewCreated reads the codes and phone from the activity's result data, binds the
 * views, wires the listeners and sends the page pingback, in that order. Submitting shows a
 * loading bar and calls setPassword2 with authToken, reporting to VerifyStateListener. Back
 * presses go through goBack. goBack either notifies the activity with the under-login page or
 * finishes it, depending on the session's pending status.
 */
package account.phoneverify;

import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.login.LoginSession;

import org.velreren.android.video.ui.account.PageType;
import org.velreren.android.video.ui.account.R;

import app.account.modifypwd.PasswordStrengthFragment;
import passport.api2.PassportSdk;
import app.passport.settings.PingbackSender2;
import account.helper.LoginHelper;
import auth.util.DeviceFeatures;
import app.keyboard.CaptchaUtils;

public class SetPasswordFragment extends PasswordStrengthFragment {
    EditText passwordInput;
    TextView submitButton;
    private TextView skipText;
    ImageView deleteButton;
    private CheckBox showPasswordBox;
    private TextView setPwdText;

    private String areaCode;
    private String phoneNumber;

    /**
     * readArguments does not fill this; submitPassword passes it as the first argument to
     * setPassword2.
     */
    String authToken;
    private String authCode;

    View strengthLayout;
    int retryCount = 0;
    /**
     * Starts false; while it is false, a back key press sends the psprt_back pingback before
     * leaving.
     */
    boolean backStatSent = false;

    private void initViews(){
        super.bindViews();

        setPwdText=rootView.findViewById(R.id.tv_setPwd_text);

        passwordInput=rootView.findViewById(R.id.et_passwd);

        submitButton=rootView.findViewById(R.id.tv_submit);
        skipText=rootView.findViewById(R.id.tv_skip);

        showPasswordBox=rootView.findViewById(R.id.cb_show_passwd);
        strengthLayout=rootView.findViewById(R.id.registerStrengthLayout);
        deleteButton=rootView.findViewById(R.id.img_delete_b);

        // The skip link stays visible only when the cache API reports that setting a password can
        // be skipped.
        if(!PassportSdk.getCacheApi().canSkipSetPassword()){
            skipText.setVisibility(View.GONE);
        }
    }

    private void readArguments(){
        Object result = activity.getResultData();
        // If the result data is missing or not a Bundle, authCode, areaCode and phoneNumber stay
        // null.
        if (result != null && result instanceof Bundle){
            Bundle data = (Bundle) result;
            authCode=data.getString("authCode");
            areaCode=data.getString("areaCode");
            phoneNumber=data.getString("phoneNumber");
        }
    }

    @Override
    protected int getLayoutRes(){
        return R.layout.psdk_verification_setpwd;
    }

    @Override
    public String getBlock() {
        return "SetPasswordUI";
    }

    @Override
    public String getRpage() {
        // A verified session wins, then face auth, otherwise the phone variant. Example: a session
        // that is both verified and face-auth reports ol_verification_setpwd.
        return LoginSession.getInstance().isVerified() ? "ol_verification_setpwd" : LoginSession.getInstance().isFaceAuth() ? "al_verification_setpwd" : "verification_phone_setpwd";
    }

    final void goBack() {
        // Only a pending status of exactly -2 notifies the activity with the UNDERLOGIN ordinal
        // and true; any other value finishes the activity.
        if (LoginSession.getInstance().getPendingStatus() == -2){
            this.activity.notifyWithResult(PageType.UNDERLOGIN.ordinal(), true, null);
        }else {
            this.activity.finish();
        }
    }

    private void setupListeners() {
        passwordInput.addTextChangedListener(new PasswordWatcher(this));
        submitButton.setOnClickListener(new PasswordSubmitListener(this));
        skipText.setOnClickListener(new SkipPasswordListener(this));
        showPasswordBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
        boolean showPassword = DeviceFeatures.isWordInputShow();
        // Follows DeviceFeatures.isWordInputShow: visible-password text when true, masked password
        // text when false.
        int type = showPassword ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT : InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT;
        passwordInput.setInputType(type);
        // The checkbox is set to match the input type. Because its checked-change listener is
        // already attached, setChecked fires that listener when the value differs from the current
        // state.
        showPasswordBox.setChecked(showPassword);
        deleteButton.setOnClickListener(new ClearPasswordListener(this));
    }

    final void submitPassword(){
        // The loading bar is shown before the asynchronous setPassword2 call, whose result goes to
        // VerifyStateListener with this fragment.
        activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        LoginHelper.getInstance().setPassword2(authToken, true, new VerifyStateListener(this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // rootView must be set before initViews, because every findViewById there goes through it.
        this.rootView = view;
        readArguments();
        // initViews must run before setupListeners, which calls methods on the views looked up
        // here.
        initViews();
        setupListeners();
        CaptchaUtils.adjustForStatusBar(passwordInput, this.activity);
        sendPageShowPingback();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the event so the default back handling does not run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!backStatSent) {
                PingbackSender2.sendPagePingback("psprt_back", this.getRpage());
            }
            this.goBack();
            return true;
        }
        return false;
    }
}
