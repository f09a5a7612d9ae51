/*
 * Lets the user ask for a password-reset email. When the user is logged in, a stored value is
 * loaded as the bound address. If one is present, the input row is hidden, a masked form is shown
 * instead and sending is enabled at once. Sending either opens INSPECT_SAFE_PAGE with the address
 * (when inspectFlag is set) or asks PassportApi2 to send the verification email, and
 * SendEmailCallback handles the reply. Every use of the address goes through getEmailText, which
 * prefers typed text.
 */
package app.account.modifypwd;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import passport.module.PassportApi2;
import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;
import app.passport.settings.PingbackSender2;
import app.login.pages.BaseLoginPage;
import app.keyboard.CaptchaUtils;
import org.velreren.android.video.ui.account.PageType;
import org.velreren.android.video.ui.account.R;
import psdk.otherlogin.EAC;

public class ModifyPwdEmailFragment extends BaseLoginPage {
    private View emailAddressLayout;
    private TextView bindEmailText;
    /**
     * Stays null unless the user is logged in and loadBoundEmail found a value.
     */
    private String boundEmail;
    EAC emailInput;
    ImageView clearButton;
    TextView sendEmailButton;
    /**
     * Chooses between the INSPECT_SAFE_PAGE route and sending the email directly; it comes from
     * the result data or from saved state.
     */
    boolean inspectFlag;

    final String getEmailText() {
        String text = emailInput.getText().toString();

        // Empty input falls back to boundEmail, which is null when the user is not logged in.
        if (TextUtils.isEmpty(text)) {
            text = boundEmail;
        }

        return text;
    }

    private void readArguments() {
        Object data = activity.getResultData();

        // Any data that is not a Bundle leaves inspectFlag false.
        if ((data instanceof Bundle)) inspectFlag = ((Bundle) data).getBoolean("KEY_INSPECT_FLAG");
    }

    final void gotoEmailInspect() {
        Bundle bundle = new Bundle();
        bundle.putString("email", getEmailText());
        // 8 is the vcode action that ModifyPwdApplyFragment.gotoInspectSafePage maps to UI_ACTION
        // 201.
        bundle.putInt("page_action_vcode", 8);
        activity.setResultAndFinish(PageType.INSPECT_SAFE_PAGE.ordinal(), bundle);
    }

    final void sendEmailCode() {
        PingbackSender2.sendPagePingback("get_mil", getRpage());

        CaptchaUtils.applyWindowStyle(activity);
        activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        PassportApi2.sendVerifyEmail(getEmailText(), new SendEmailCallback(this));
    }

    private void loadBoundEmail() {
        if (PassportSdk.isLoggedIn()) boundEmail = UserInfoHelper.getPhone();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.psdk_modifypwd_email;
    }

    @Override
    public String getBlock() {
        return "ModifyPwdEmailUI";
    }

    @Override
    public String getRpage() {
        return "al_findpwd_mil";
    }

    public void initViews() {
        emailAddressLayout = rootView.findViewById(R.id.rl_modifypwd_emailaddress);
        bindEmailText = (TextView) rootView.findViewById(R.id.tv_modifypwd_bindemail);
        emailInput = (EAC) rootView.findViewById(R.id.phoneMyAccountEmail);
        sendEmailButton = (TextView) rootView.findViewById(R.id.tv_sendemail);
        emailInput.addTextChangedListener(new EmailInputWatcher(this));
        sendEmailButton.setOnClickListener(new SendEmailClickListener(this));
        // A non-empty bound address replaces the input row with masked text, so the user can send
        // to it without typing.
        if (!TextUtils.isEmpty(boundEmail)) {
            emailAddressLayout.setVisibility(View.GONE);
            bindEmailText.setVisibility(View.VISIBLE);
            // mask the local part of the bound email, keeping its first and last characters
            String emailPrefix = boundEmail.split("@")[0];
            int length = emailPrefix.length();
            char firstChar = emailPrefix.charAt(0);
            char lastChar = emailPrefix.charAt(length - 1);
            emailPrefix = firstChar + "";
            // Example: the prefix "abcdef" has length 6, so four stars go between "a" and "f",
            // giving "a****f". A one-character prefix gets no stars and shows its character twice.
            for (int i = 0; i < length - 2; i++) {
                emailPrefix = emailPrefix + "*";
            }
            emailPrefix = emailPrefix + lastChar;
            // The masked prefix is put back into the full address, which is then formatted into
            // the string resource and rendered as HTML.
            String text = String.format(getString(R.string.psdk_modify_pwd_email_bind), boundEmail.replace(boundEmail.split("@")[0], emailPrefix));
            bindEmailText.setText(Html.fromHtml(text));
            sendEmailButton.setEnabled(true);
            rootView.findViewById(R.id.phoneMyAccountDividerImage).setVisibility(View.GONE);
        }
        clearButton = (ImageView) rootView.findViewById(R.id.img_delete_t);
        clearButton.setOnClickListener(new ClearEmailClickListener(this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        // loadBoundEmail must run before initViews, because initViews reads boundEmail to choose
        // the layout.
        loadBoundEmail();
        initViews();
        // inspectFlag is set after the views are built; only the send click reads it.
        if (savedInstanceState == null) {
            readArguments();
        } else {
            inspectFlag = savedInstanceState.getBoolean("KEY_INSPECT_FLAG");
        }
        CaptchaUtils.adjustForStatusBar(emailInput, activity);
        sendPageShowPingback();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("KEY_INSPECT_FLAG", inspectFlag);
    }
}
