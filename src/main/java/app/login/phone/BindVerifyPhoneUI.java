/*
 * Bind-phone page that first tries carrier-based verification and falls back to the SMS form. On
 * view creation both layouts are hidden. startMobileVerify then either shows the normal layout at
 * once or runs a network check, whose VerifyListener stores a token and calls bindPhone;
 * BindPhoneCallback then picks the normal, notice or forbidden layout. From the notice layout,
 * one-key verify fetches the carrier number and VerifyRetryListener sends the stored verifyCode
 * through sendVerifyCode. Submit sends the same way in inspect mode, or otherwise resends the SMS
 * through the base class. inspectFlag3 and pageActionVcode come from the activity's result data on
 * first creation and from saved state afterwards.
 */
package app.login.phone;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import account.helper.LoginHelper;
import account.phoneverify.PhoneAccountHelper;
import app.login.thirdparty.LoginErrorMapper;
import app.account.verify.AccountBindHelper;
import app.account.verify.Continuation;
import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;
import account.dialog.DialogUtils;
import app.keyboard.CaptchaUtils;
import com.iqiyi.passportsdk.login.LoginSession;
import org.velreren.android.video.ui.account.PageType;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.AnimatableBaseActivity;

public class BindVerifyPhoneUI extends BasePhoneUI implements View.OnClickListener {
    private View mobileVerifyLayout;
    private View normalVerifyLayout;
    private TextView onKeyVerifyView;
    private TextView changeAccountView;
    private ViewStub forbiddenStub;
    private TextView secureNumberView;
    private TextView tipsView;
    private TextView protocolView;
    /**
     * Only restored and saved here; the base getPageActionVcode does not read it.
     */
    private int pageActionVcode;
    /**
     * Separate from the inherited inspectFlag, which is the one SmsSendListener copies to the next
     * page.
     */
    private boolean inspectFlag3;
    private PhoneAccountHelper verifyHelper;
    /**
     * Token from the last successful network check; cleared whenever the normal layout is shown.
     */
    String verifyCode;

    /**
     * super.bindViews must run first so submitButton exists before this page becomes its click
     * listener; both layouts then start hidden until a verify path picks one.
     */
    private void bindViews3() {
        super.bindViews();
        submitButton.setOnClickListener(this);
        normalVerifyLayout = rootView.findViewById(R.id.psdk_normal_verify_layout);
        forbiddenStub = (ViewStub) rootView.findViewById(R.id.psdk_forbidden_layout);
        mobileVerifyLayout = rootView.findViewById(R.id.psdk_mobile_verify_layout);
        tipsView = (TextView) rootView.findViewById(R.id.psdk_tips);
        secureNumberView = (TextView) rootView.findViewById(R.id.psdk_tv_secure_phonenum);
        onKeyVerifyView = (TextView) rootView.findViewById(R.id.psdk_on_key_verify);
        protocolView = (TextView) rootView.findViewById(R.id.psdk_tv_protocol);
        changeAccountView = (TextView) rootView.findViewById(R.id.psdk_tv_change_accout);
        mobileVerifyLayout.setVisibility(View.GONE);
        normalVerifyLayout.setVisibility(View.GONE);
    }

    private void restoreState() {
        Object resultData = activity.getResultData();
        // Any other result data leaves both fields at false and 0.
        if (resultData instanceof Bundle) {
            Bundle resultBundle = (Bundle) resultData;
            inspectFlag3 = resultBundle.getBoolean("KEY_INSPECT_FLAG");
            pageActionVcode = resultBundle.getInt("page_action_vcode");
        }
    }

    private void startOneKeyVerify() {
        activity.showLoginLoadingBar(null);
        // The value 4 is passed to the helper as given; VerifyRetryListener handles the outcome.
        verifyHelper.fetchCarrierPhone(activity, 4, new VerifyRetryListener(this));
    }

    private void clearVerifyCode() {
        verifyCode = "";
    }

    final void showForbiddenLayout() {
        normalVerifyLayout.setVisibility(View.GONE);
        mobileVerifyLayout.setVisibility(View.GONE);
        View forbiddenView = null;
        // A ViewStub leaves the hierarchy after its first inflate, so later calls find no parent
        // and return without inflating again.
        if (forbiddenStub.getParent() != null) {
            forbiddenView = forbiddenStub.inflate();
        }
        if (forbiddenView == null) {
            return;
        }
        forbiddenView.findViewById(R.id.psdk_forbid_btn).setOnClickListener(new FinishClickListener(this));
    }

    final void showNormalLayout() {
        // Clearing verifyCode means a later VerifyRetryListener result sends an empty code.
        clearVerifyCode();
        normalVerifyLayout.setVisibility(View.VISIBLE);
        mobileVerifyLayout.setVisibility(View.GONE);
        CaptchaUtils.adjustForStatusBar(phoneInput, activity);
        // Inspect mode only changes the button text here; onClick decides what the button does.
        if (inspectFlag3) {
            submitButton.setText(R.string.psdk_inspect_bind_phone);
        }
    }

    private void startMobileVerify() {
        // When the action is 5, no prefetch runs and the normal layout is shown directly.
        if (LoginHelper.getInstance().getModifyPwdCall().value != 5) {
            activity.showLoginLoadingBar(null);
            verifyHelper.checkNetworkThenRun(activity, new VerifyListener(this));
        } else {
            showNormalLayout();
        }
    }

    /**
     * Uses the current input and areaCode; both callers pass flow 2.
     */
    void sendVerifyCode(String smsCode, int flow, Continuation callback) {
        AccountBindHelper.verifyAndBindPhone(activity, smsCode, getPhoneNumberInput(), areaCode, flow, true, getRpage(), callback);
    }

    /**
     * The loading bar shown here is dismissed by BindPhoneCallback in each outcome; the biz type
     * is mapped from getBizType (2), not from the page action code.
     */
    void bindPhone(final AnimatableBaseActivity activity2, final String areaCode2) {
        activity2.showLoginLoadingBar(activity2.getString(R.string.psdk_loading_wait));
        String pendingAccount = LoginHelper.getInstance().getPendingAccount();
        LoginHelper.getInstance().changePhoneNumber(LoginHelper.getInstance().getVerifyKey(), areaCode2, "", "", pendingAccount, LoginErrorMapper.mapLoginError(getBizType()), new BindPhoneCallback(this, activity2, areaCode2));
    }

    void handleVerifyError(String errMsg) {
        showErrorDialog(errMsg);
    }

    /**
     * Both clickable views route to this page's onClick, which tells them apart by id.
     */
    void showBindPhoneNotice(String phoneNum) {
        normalVerifyLayout.setVisibility(View.GONE);
        mobileVerifyLayout.setVisibility(View.VISIBLE);
        tipsView.setText(R.string.psdk_bind_phone_number_reason_bindphone);
        secureNumberView.setText(phoneNum);
        onKeyVerifyView.setOnClickListener(this);
        changeAccountView.setOnClickListener(this);
        verifyHelper.setProtocolText(activity, protocolView);
    }
    
    /**
     * An empty message falls back to the default string; dismissing the dialog returns to the
     * normal layout.
     */
    private void showErrorDialog(String msg) {
        String title = msg;
        if (StringUtils.isEmpty(title)) {
            title = activity.getString(R.string.psdk_mobile_verify_failed_and_enter_bind_phone);
        }
        DialogUtils.showErrorDialog(activity, title, new DialogDismissListener(this));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.psdk_bind_phone_new;
    }

    @Override
    public String getBlock() {
        return "PhoneBindPhoneNumberUI";
    }

    @Override
    public String getRpage() {
        return "bind_number";
    }

    @Override
    protected int getActionType() {
        return 3;
    }

    @Override
    protected int getBizType() {
        return 2;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rootView must be set before bindViews3 reads views from it, and restoreRegion must
        // follow because it writes to regionView.
        this.rootView = view;
        bindViews3();
        restoreRegion();
        // First creation reads the activity's result data; a recreation reads the keys that
        // onSaveInstanceState wrote.
        if (savedInstanceState == null) {
            restoreState();
        } else {
            inspectFlag3 = savedInstanceState.getBoolean("KEY_INSPECT_FLAG");
            pageActionVcode = savedInstanceState.getInt("page_action_vcode");
        }
        sendPageShowPingback();
        verifyHelper = new PhoneAccountHelper();
        startMobileVerify();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PingbackSender2.sendPagePingback("psprt_back", getRpage());
            // Pending status -2 reports UNDERLOGIN to the activity and consumes the key; anything
            // else returns false, leaving the key unhandled here.
            if (LoginSession.getInstance().getPendingStatus() == -2) {
                activity.notifyWithResult(PageType.UNDERLOGIN.ordinal(), true, null);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("KEY_INSPECT_FLAG", inspectFlag3);
        outState.putInt("page_action_vcode", pageActionVcode);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_submit) {
            PingbackSender2.sendPagePingback("ar_register", getRpage());
            if (inspectFlag3) {
                // Inspect mode skips the SMS and verifies with an empty code and no callback.
                sendVerifyCode("", 2, null);
            } else {
                resendSms();
            }
        } else if (id == R.id.psdk_tv_change_accout) {
            showNormalLayout();
        } else if (id == R.id.psdk_on_key_verify) {
            startOneKeyVerify();
        }
    }
}
