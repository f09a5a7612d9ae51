/*
 * Drives the change-phone screen. It starts with both layouts hidden and later shows one of three
 * panels: the manual form, a carrier mobile-verify panel, or an inflated forbidden notice. When
 * the bound number equals the mobile number, the form opens at once. Otherwise an SMS-code request
 * is sent for the hidden phone number, which PhoneAccountHelper fetches first when it was not
 * passed in. ChangePhoneRequestCallback picks the next panel from the reply, and the dialog from
 * showErrorDialog returns to the form when dismissed. The listener classes in this package call
 * back into the package-private fields and methods here.
 */
package app.passport.changephone;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import account.dialog.DialogUtils;
import account.helper.LoginHelper;
import account.phoneverify.PhoneAccountHelper;
import app.keyboard.CaptchaUtils;
import app.login.phone.BasePhoneUI;
import app.login.thirdparty.LoginErrorMapper;
import app.passport.settings.StringUtils;
import org.velreren.android.video.ui.account.IdRes;
import org.velreren.android.video.ui.account.LayoutRes;
import org.velreren.android.video.ui.account.StringRes;
import org.velreren.android.video.ui.account.base.AnimatableBaseActivity;

public class ChangePhoneFragment extends BasePhoneUI implements View.OnClickListener {

    private boolean isChangePhone;
    private boolean phoneNumEqualsMobile;
    /**
     * When set, the submit button binds the typed number through verifyAndBindPhone instead of
     * resending an SMS, and it shows the inspect label.
     */
    boolean inspectFlag2;
    private int actionVcode;
    /**
     * Masked number used for the SMS-code request. It is not written in onSaveInstanceState, so
     * after a restore it is null and gets fetched again.
     */
    String hiddenPhoneNum;
    private PhoneAccountHelper phoneVerifier;

    private View normalVerifyLayout;
    private ViewStub forbiddenStub;
    private View mobileVerifyLayout;
    private TextView tipsText;
    private TextView securePhoneText;
    private TextView onKeyVerifyText;
    private TextView protocolText;
    private TextView changeAccountText;

    private void loadArguments() {
        Object object = activity.getResultData();
        // Result data that is not a Bundle leaves every flag false, actionVcode 0 and
        // hiddenPhoneNum null, so the hidden number will be fetched.
        if (object instanceof Bundle) {
            Bundle args = (Bundle) object;
            isChangePhone = args.getBoolean("isMdeviceChangePhone");
            inspectFlag2 = args.getBoolean("KEY_INSPECT_FLAG");
            actionVcode = args.getInt("page_action_vcode");
            hiddenPhoneNum = args.getString("psdk_hidden_phoneNum");
            phoneNumEqualsMobile = args.getBoolean("is_bind_phoneNum_equals_mobile_num");
        }
    }

    @Override
    protected int getLayoutRes() {
        return LayoutRes.psdk_bind_phone_new;
    }

    @Override
    protected String getBlock() {
        return "PhoneNumberChangeUI";
    }

    @Override
    protected String getRpage() {
        return "change_phone";
    }

    @Override
    protected int getActionType() {
        return 3;
    }

    @Override
    protected boolean isMdeviceChangePhone() {
        return isChangePhone;
    }

    /**
     * This value also goes to verifyAndBindPhone and to LoginErrorMapper.mapLoginError for the
     * SMS-code request.
     */
    @Override
    protected int getBizType() {
        return 7;
    }

    @Override
    public void bindViews() {
        super.bindViews();
        normalVerifyLayout = rootView.findViewById(IdRes.psdk_normal_verify_layout);
        mobileVerifyLayout = rootView.findViewById(IdRes.psdk_mobile_verify_layout);
        forbiddenStub = (ViewStub) rootView.findViewById(IdRes.psdk_forbidden_layout);
        mobileVerifyLayout = rootView.findViewById(IdRes.psdk_mobile_verify_layout);
        tipsText = (TextView) rootView.findViewById(IdRes.psdk_tips);
        securePhoneText = (TextView) rootView.findViewById(IdRes.psdk_tv_secure_phonenum);
        onKeyVerifyText = (TextView) rootView.findViewById(IdRes.psdk_on_key_verify);
        protocolText = (TextView) rootView.findViewById(IdRes.psdk_tv_protocol);
        changeAccountText = (TextView) rootView.findViewById(IdRes.psdk_tv_change_accout);
        // Both layouts start hidden; the path chosen in onViewCreated makes one of the panels
        // visible later.
        mobileVerifyLayout.setVisibility(View.GONE);
        normalVerifyLayout.setVisibility(View.GONE);
    }

    @Override
    protected void restoreRegion() {
        // With an area code set, the stored regionName is shown; otherwise the superclass chooses
        // the region.
        if (!TextUtils.isEmpty(this.areaCode))
            regionView.setText(this.regionName);
        else
            super.restoreRegion();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        // A fresh start reads the caller's Bundle. A restore reads the same keys from saved state,
        // except the hidden number.
        if (null == savedInstanceState) {
            loadArguments();
        } else {
            isChangePhone = savedInstanceState.getBoolean("isMdeviceChangePhone");
            inspectFlag2 = savedInstanceState.getBoolean("KEY_INSPECT_FLAG");
            actionVcode = savedInstanceState.getInt("page_action_vcode");
            phoneNumEqualsMobile = savedInstanceState.getBoolean("is_bind_phoneNum_equals_mobile_num");
        }
        // Created before bindViews and before the path choice below, because verifyHiddenPhone and
        // showMobileVerify both use it.
        phoneVerifier = new PhoneAccountHelper();
        bindViews();
        sendPageShowPingback();
        // When the numbers already match, no SMS-code request is made on this path and the form is
        // shown directly.
        if (phoneNumEqualsMobile) {
            showChangePhoneView();
        } else {
            verifyHiddenPhone();
        }
    }

    private void verifyHiddenPhone() {
        // A known hidden number goes straight to the SMS-code request. Otherwise it is fetched
        // first, and ChangePhoneVerifyListener either continues with it or falls back to the form.
        if (!TextUtils.isEmpty(hiddenPhoneNum)) {
            requestSmsCode(activity, hiddenPhoneNum);
        } else {
            requestHiddenPhoneNumber();
        }
    }

    private void requestHiddenPhoneNumber() {
        // The bar stays up across the fetch; requestSmsCode shows it again, and a failed fetch
        // dismisses it.
        activity.showLoginLoadingBar(null);
        phoneVerifier.checkNetworkThenRun(activity, new ChangePhoneVerifyListener(this));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys match the ones loadArguments reads, so a restore sees the same flags.
        super.onSaveInstanceState(outState);
        outState.putBoolean("KEY_INSPECT_FLAG", inspectFlag2);
        outState.putBoolean("isMdeviceChangePhone", isChangePhone);
        outState.putInt("page_action_vcode", actionVcode);
        outState.putBoolean("is_bind_phoneNum_equals_mobile_num", phoneNumEqualsMobile);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the two views wired in showMobileVerify use this listener; any other id does
        // nothing.
        if (id == IdRes.psdk_tv_change_accout) {
            showChangePhoneView();
        } else if (id == IdRes.psdk_on_key_verify) {
            sendOnKeyVerify();
        }
    }

    private void sendOnKeyVerify() {
        activity.showLoginLoadingBar(null);
        // On success ChangePhoneRetryListener repeats the SMS-code request for hiddenPhoneNum and
        // ignores the returned value. On failure it shows the error dialog.
        phoneVerifier.fetchCarrierPhone(activity, 4,
                new ChangePhoneRetryListener(this));
    }

    final void showForbiddenView() {
        normalVerifyLayout.setVisibility(View.GONE);
        mobileVerifyLayout.setVisibility(View.GONE);
        // The stub can only be inflated while it is still attached to its parent
        View forbiddenView = null;
        if (forbiddenStub.getParent() != null) {
            forbiddenView = forbiddenStub.inflate();
        }
        // On a repeat call the stub has already been replaced, so nothing is inflated and the
        // button keeps the listener set the first time.
        if (forbiddenView == null) {
            return;
        }
        // Tapping this button finishes the activity through ChangePhoneCloseListener.
        forbiddenView.findViewById(IdRes.psdk_forbid_btn).setOnClickListener(new ChangePhoneCloseListener(this));
    }

    final void showChangePhoneView() {
        normalVerifyLayout.setVisibility(View.VISIBLE);
        mobileVerifyLayout.setVisibility(View.GONE);
        // Setting a ViewStub to GONE does not inflate it.
        forbiddenStub.setVisibility(View.GONE);

        // The listener is replaced on each call, so showing the form again leaves a single
        // handler.
        submitButton.setOnClickListener(new ChangePhoneClickListener(this));
        restoreRegion();
        CaptchaUtils.adjustForStatusBar(phoneInput, activity);
        // Without the flag, the button keeps whatever text it already had.
        if (inspectFlag2) {
            submitButton.setText(StringRes.psdk_inspect_change_phone);
        }
    }

    void requestSmsCode(AnimatableBaseActivity activity, String phoneNum) {
        activity.showLoginLoadingBar(activity.getString(StringRes.psdk_loading_wait));
        // The pending account, the verify key and the mapped error for this biz type go along with
        // the number. The callback holds this fragment, the activity and the number so that it can
        // pick the next panel.
        String account = LoginHelper.getInstance().getPendingAccount();
        LoginHelper.getInstance().changePhoneNumber(
                LoginHelper.getInstance().getVerifyKey(),
                phoneNum, "", "", account,
                LoginErrorMapper.mapLoginError(getBizType()),
                new ChangePhoneRequestCallback(this, activity, phoneNum));
    }

    void showErrorDialog(String msg) {
        // An empty message, such as the "" passed by the request callback on failure, is replaced
        // with the default verify-failed text.
        if (StringUtils.isEmpty(msg)) {
            msg = activity.getString(StringRes.psdk_mobile_verify_failed_and_enter_change_phone);
        }
        // Dismissing the dialog runs ChangePhoneDismissListener, which brings back the form.
        DialogUtils.showErrorDialog(activity, msg, new ChangePhoneDismissListener(this));
    }

    void showMobileVerify(String securePhone) {
        normalVerifyLayout.setVisibility(View.GONE);
        mobileVerifyLayout.setVisibility(View.VISIBLE);
        // The number shown is the one requestSmsCode was called with, passed through
        // ChangePhoneRequestCallback.
        tipsText.setText(StringRes.psdk_bind_phone_number_reason_bindphone);
        securePhoneText.setText(securePhone);
        // Both clicks go to onClick. One-key verify fetches the carrier number, and change-account
        // opens the form.
        onKeyVerifyText.setOnClickListener(this);
        changeAccountText.setOnClickListener(this);
        phoneVerifier.setProtocolText(activity, protocolText);
    }
}
