/*
 * Entry screen for phone verification that switches among three layouts: normal phone-number
 * entry, a secure phone found through the carrier, and a forbidden notice. onViewCreated clears
 * stored login info. When LoginHelper reports level 0 it then asks the PhoneAccountHelper service
 * for the secure phone; otherwise it shows the normal layout. Server replies come back through
 * small callback classes such as SubmitCallback, SmsCallback and ServerErrorCallback, which call
 * this fragment's package-private members. checkUserState routes on the auth type in LoginSession,
 * and cases that need further checks are handed to PhoneVerifyHelper, whose activity results
 * return through onActivityResult.
 */
package account.phoneverify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import account.dialog.DialogUtils;
import app.keyboard.CaptchaUtils;
import app.passport.settings.PingbackInfo;
import app.passport.settings.PingbackSender;
import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;
import account.helper.LoginHelper;
import app.login.phone.BasePhoneUI;
import com.iqiyi.passportsdk.bean.AuthInfo2;
import com.iqiyi.passportsdk.login.LoginSession;
import org.velreren.android.video.ui.account.Ids;
import org.velreren.android.video.ui.account.Layouts;
import org.velreren.android.video.ui.account.Strings;

/**
 * 手机二次验证入口页面
 */

public class PhoneVerifyFragment extends BasePhoneUI implements View.OnClickListener {
    private LinearLayout normalVerifyLayout;
    private RelativeLayout inspectVerifyLayout;
    private RelativeLayout forbidLayout;
    private TextView securePhoneText;
    private TextView protocolText;
    /**
     * Created in onViewCreated with the activity and this fragment; handleErrorCode and
     * onActivityResult pass it work.
     */
    private PhoneVerifyHelper helper;
    /**
     * Shared with the callback classes, which call its loginByType and dispatchLogin; it is
     * created in onViewCreated before any request here uses it.
     */
    PhoneAccountHelper verifyService;
    /**
     * Set from the result string of SecurePhoneCallback and SmsCallback. verifyByCode sends it to
     * checkPhone, and handleErrorCode shows it after +86 as the secure phone.
     */
    String smsCode;
    /**
     * Read again from the activity's result Bundle each time the fragment is shown; when it is
     * true, onHiddenChanged re-runs checkUserState.
     */
    private boolean fromSecondInspect = false;

    /**
     * Level 0 from LoginHelper selects the secure-phone flow: onViewCreated loads the secure
     * phone, and submitSms checks the phone pair on the server. At any other level submitSms
     * resends the SMS directly.
     */
    private boolean isVerifyRequired() {
        return LoginHelper.getInstance().getLevel() == 0;
    }

    /**
     * Must run after rootView is assigned in onViewCreated. All three layouts start GONE, so
     * nothing is visible until one of the show methods runs.
     */
    private void initViews() {
        super.bindViews();
        normalVerifyLayout = (LinearLayout) rootView.findViewById(Ids.psdk_normal_verify_layout);
        submitButton.setOnClickListener(this);

        inspectVerifyLayout = (RelativeLayout) rootView.findViewById(Ids.psdk_inspect_verify_layout);
        securePhoneText = (TextView) rootView.findViewById(Ids.psdk_tv_secure_phonenum);

        forbidLayout = (RelativeLayout) rootView.findViewById(Ids.psdk_rv_forbid);
        rootView.findViewById(Ids.psdk_forbid_btn).setOnClickListener(this);

        TextView onKeyLogin = (TextView) rootView.findViewById(Ids.psdk_on_key_verify);
        onKeyLogin.setOnClickListener(this);

        TextView changeAccount = (TextView) rootView.findViewById(Ids.psdk_tv_change_accout);
        changeAccount.setOnClickListener(this);

        protocolText = (TextView) rootView.findViewById(Ids.psdk_tv_protocol);

        normalVerifyLayout.setVisibility(View.GONE);
        inspectVerifyLayout.setVisibility(View.GONE);
        forbidLayout.setVisibility(View.GONE);
    }

    /**
     * Leaves fromSecondInspect unchanged when the result data is not a Bundle; a Bundle without
     * the key sets it to false.
     */
    private void readFromSecondInspect() {
        Object obj = activity.getResultData();
        if (obj instanceof Bundle) {
            Bundle bundle = (Bundle) obj;
            fromSecondInspect = bundle.getBoolean("from_second_inspect");
        }
    }

    /**
     * Prefills the phone field from the result Bundle and puts the cursor at the end; an absent or
     * empty number leaves the field untouched.
     */
    private void fillPhoneNumber() {
        Object obj = activity.getResultData();
        if (obj instanceof Bundle) {
            Bundle bundle = (Bundle) obj;
            String phoneNumber = bundle.getString("phoneNumber", "");
            if (!TextUtils.isEmpty(phoneNumber)) {
                phoneInput.setText(phoneNumber);
                phoneInput.setSelection(phoneNumber.length());
            }
        }
    }

    /**
     * When no verification is required, sends the get_sms pingback and resends the SMS without a
     * server check. Otherwise it shows the loading bar and lets SubmitCallback handle the
     * phone-pair result.
     */
    private void submitSms() {
        if (!isVerifyRequired()) {
            PingbackSender2.sendPagePingback("get_sms", getRpage());
            resendSms();
            return;
        }
        activity.showLoginLoadingBar(null);
        verifyService.checkPhonePair(areaCode, getPhoneNumberInput(), new SubmitCallback(this));
    }

    /**
     * ServerErrorCallback retries through verifyByCode when a result arrives, and shows the
     * failure dialog otherwise.
     */
    private void submitOnKeyVerify() {
        activity.showLoginLoadingBar(null);
        verifyService.fetchCarrierPhone(activity, 26, new ServerErrorCallback(this));
    }

    /**
     * Also run later by RetryVerifyTask; it reuses the smsCode stored by the earlier lookup, and
     * VerifyRetryCallback logs in with it on success.
     */
    final void verifyByCode() {
        verifyService.checkPhone(smsCode, new VerifyRetryCallback(this));
    }

    final void showForbidView() {
        normalVerifyLayout.setVisibility(View.GONE);
        inspectVerifyLayout.setVisibility(View.GONE);
        forbidLayout.setVisibility(View.VISIBLE);
    }

    /**
     * restoreRegion and the status-bar adjustment run every time the normal layout is shown,
     * including after an error dialog is dismissed.
     */
    final void showNormalView() {
        restoreRegion();
        CaptchaUtils.adjustForStatusBar(phoneInput, activity);
        normalVerifyLayout.setVisibility(View.VISIBLE);
        inspectVerifyLayout.setVisibility(View.GONE);
        forbidLayout.setVisibility(View.GONE);
    }

    /**
     * The result goes to SecurePhoneCallback, which stores it in smsCode and continues with
     * verifyWithSms.
     */
    private void loadSecurePhone() {
        activity.showLoginLoadingBar(null);
        verifyService.checkNetworkThenRun(activity, new SecurePhoneCallback(this));
    }

    /**
     * Code 10 shows the secure-phone layout with smsCode, and code 8 shows the forbidden layout.
     * Any other code hands the entered phone and biz type 9 to PhoneVerifyHelper with a
     * FailureCallback; the loading bar stays up in that branch.
     */
    private void handleErrorCode(int code) {
        if (code == 10) {
            activity.dismissLoadingBar();
            showSecurePhone(smsCode);
        } else if (code == 8) {
            activity.dismissLoadingBar();
            showForbidView();
        } else {
            helper.setVerifyParams(areaCode, getPhoneNumberInput(), "", getBizType(), new FailureCallback(this));
        }
    }

    void verifyWithSms(String smsCode) {
        verifyService.checkPhone(smsCode, new SmsCallback(this));
    }

    /**
     * The displayed number always gets a +86 prefix; the protocol text is filled in by the
     * service.
     */
    private void showSecurePhone(String phone) {
        CaptchaUtils.applyWindowStyle(activity);
        normalVerifyLayout.setVisibility(View.GONE);
        inspectVerifyLayout.setVisibility(View.VISIBLE);
        forbidLayout.setVisibility(View.GONE);
        securePhoneText.setText("+86 " + phone);
        verifyService.setProtocolText(activity, protocolText);
    }

    /**
     * An empty message is replaced by the default verify-failed string; dismissing the dialog
     * returns to the normal layout through DismissListener.
     */
    void showVerifyFailed(String msg) {
        if (StringUtils.isEmpty(msg)) {
            msg = activity.getString(Strings.psdk_mobile_verify_failed_and_enter_change_phone);
        }
        DialogUtils.showErrorDialog(activity, msg, new DismissListener(this));
    }

    /**
     * true comes from SmsCallback on the secure-phone path and verifies again with smsCode; false
     * comes from SubmitCallback and onHiddenChanged and goes back through submitSms.
     */
    private void dispatchVerify(boolean isVerifySuccess) {
        if (isVerifySuccess) {
            verifyByCode();
        } else {
            submitSms();
        }
    }

    /**
     * Auth type 1 continues verification, 2 routes on the state code, and 3 shows the forbidden
     * layout; any other type does nothing and leaves the loading bar as it is. getAuthType is
     * called on the session's login info directly, so that info must be set.
     */
    final void checkUserState(boolean isVerifySuccess) {
        AuthInfo2 authInfo = LoginSession.getInstance().getLoginInfo();
        switch (authInfo.getAuthType()) {
            case 1:
                dispatchVerify(isVerifySuccess);
                break;
            case 2:
                handleErrorCode(authInfo.getStateCode());
                break;
            case 3:
                activity.dismissLoadingBar();
                showForbidView();
                break;
        }
    }

    @Override
    protected int getLayoutRes() {
        return Layouts.psdk_verification_phone_entrance;
    }

    @Override
    public String getBlock() {
        return "VerificationPhoneEntranceUI";
    }

    /**
     * Checked in order, verified first and then face auth, so a session that is both reports
     * ol_verification_phone.
     */
    @Override
    public String getRpage() {
        if (LoginSession.getInstance().isVerified()) {
            return "ol_verification_phone";
        } else if (LoginSession.getInstance().isFaceAuth()) {
            return "al_verification_phone";
        }
        return "verification_phone";
    }

    @Override
    protected int getActionType() {
        return 2;
    }

    @Override
    protected int getBizType() {
        return 9;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results reach the helper; the request code picks its next step, and
        // SuccessCallback shows the forbidden layout if it is invoked.
        if (resultCode == Activity.RESULT_OK) {
            helper.handleResult(data, requestCode, new SuccessCallback(this));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assigned before initViews, which looks up every view through rootView.
        rootView = view;
        helper = new PhoneVerifyHelper(activity, this);
        // Clears the keys and auth info before any request is made, so the helper starts without
        // values from an earlier session.
        helper.clearLoginInfo();
        verifyService = new PhoneAccountHelper();
        initViews();
        fillPhoneNumber();
        sendPageShowPingback();
        if (isVerifyRequired()) {
            loadSecurePhone();
        } else {
            showNormalView();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only a fragment that is shown again with from_second_inspect set restarts the flow,
        // through the false branch of checkUserState.
        if (!hidden) {
            readFromSecondInspect();
            if (fromSecondInspect) {
                checkUserState(false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == Ids.tv_submit) {
            // submitSms sends the same pingback itself in its other branch, so a submit click
            // records get_sms once either way.
            if (isVerifyRequired()) {
                PingbackSender2.sendPagePingback("get_sms", getRpage());
            }
            submitSms();
        } else if (id == Ids.psdk_on_key_verify) {
            submitOnKeyVerify();
        } else if (id == Ids.psdk_tv_change_accout) {
            // Switches from the secure-phone layout back to number entry without touching the
            // forbidden layout.
            inspectVerifyLayout.setVisibility(View.GONE);
            normalVerifyLayout.setVisibility(View.VISIBLE);
        } else if (id == Ids.psdk_forbid_btn) {
            // The forbid button records the forbidden status and a login-failed pingback before it
            // finishes the activity.
            PingbackInfo.getInstance().recordStatus("forbidden", "forbidden", "env_check.action");
            PingbackSender.sendLoginFailed(getRpage());
            activity.finish();
        }
    }
}
