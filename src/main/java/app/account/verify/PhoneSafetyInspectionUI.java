/*
 * Runs a security inspection before a sensitive account action and then routes the user to the
 * page for that action. The action is chosen by pageActionCode: 2, 6, 7, 8, 11 and 12 each map to
 * a target page. onViewCreated restores the codes and contact data, then onStartCheck shows either
 * the no-network view or a spinning loading view and sends an environment query through
 * PassportApi2 with a callback object built around this page. renderInspectResult, reached through
 * recheck, turns the stored userInfo into a level 1, 2 or 3 view. Button listeners and
 * onActivityResult then drive slider verification, SMS or email code requests, and finally replace
 * this page with the target page. The LoginHelper and LoginSession singletons hold the keys and
 * auth info shared across these steps.
 */
package app.account.verify;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import passport.callback.LoginResultCallback;
import account.dialog.DialogUtils;
import account.helper.LoginCallback;
import account.helper.LoginHelper;
import account.phoneverify.PhoneAccountHelper;
import app.keyboard.CaptchaUtils;
import app.login.pages.BaseLoginPage;
import app.login.thirdparty.LoginErrorMapper;
import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;
import auth.util.EmailMasker;
import auth.util.LogBuffer;
import auth.util.ToastUtils;
import com.iqiyi.passportsdk.bean.AuthInfo2;
import com.iqiyi.passportsdk.login.LoginSession;
import org.velreren.android.video.ui.account.PageType;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.DelegateActivity;
import passport.module.PassportApi2;

import java.util.concurrent.atomic.AtomicInteger;

public class PhoneSafetyInspectionUI extends BaseLoginPage {

    /**
     * Three alternative panels: the spinning progress view, the no-network view and the result
     * view; each show method makes exactly one of them visible.
     */
    private RelativeLayout inspectingLayout;
    private RelativeLayout noNetworkLayout;
    private RelativeLayout inspectLayout;
    /**
     * Looked up only on the normal inspection path, not on the -300 blocked path.
     */
    ImageView inspectingOuterIcon;
    private ImageView levelIcon;
    private TextView levelText;
    private TextView securePhoneText;
    private TextView protocolText;
    private TextView actionButton;

    /**
     * Selects the flow: 0 closes the page, -300 shows the blocked view without any query, and 2,
     * 6, 7, 8, 11 and 12 pick the bind, main-device, change-phone or password targets.
     */
    int pageActionCode;

    private String phoneNumber;
    private String areaCode;
    private String email;
    private PhoneAccountHelper helper;

    /**
     * Null whenever no spinner is running; cancelAnimation always resets it to null.
     */
    private ValueAnimator rotateAnimator;
    /**
     * Reset to 0 at the start of each check in onStartCheck and advanced only by isDone.
     */
    private AtomicInteger counter = new AtomicInteger();
    /**
     * Becomes true in handleUiAction. onActivityResult negates it to decide whether to show a
     * loading bar, and it is forwarded to the SMS and email code pages.
     */
    private boolean fromSecondInspect = false;

    /**
     * Cleared to an empty string by onReload, sent with the environment query, forwarded to the
     * bind and SMS pages, and shown after a fixed "+86 " prefix.
     */
    String hiddenPhoneNum;
    /**
     * Read by renderInspectResult and onBackPressedAction. While it is null, a back press sends no
     * pingback.
     */
    AuthInfo2 userInfo;
    boolean bindPhoneEqualsMobile = false;

    /**
     * Values 200 to 204 make the page replay a pending action when it is shown again; any other
     * value does nothing.
     */
    private int uiAction;
    /**
     * Both callbacks are created once per page instance and hold a reference to this page.
     */
    private LoginCallback loginCallback = new CheckResultCallback(this);
    private LoginResultCallback resultCallback = new SmsCodeCallback(this);

    @Override
    protected int getLayoutRes() {
        return R.layout.psdk_safety_inspection;
    }

    public int getPageActionCode() {
        return pageActionCode;
    }

    @Override
    public String getBlock() {
        return "PhoneSafetyInspectionUI";
    }

    @Override
    public String getRpage() {
        return "";
    }

    /**
     * Acts only on RESULT_OK with a non-null Intent. The token is saved first, so the request made
     * next already uses it. The request codes match those passed to startSlideVerify: 100 (auth
     * type 3) goes to the target page, 101 (type 2) requests an SMS code, and 102 (type 9)
     * requests an email code. The loading bar is skipped during a second inspection.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            saveToken(data);
            if (requestCode == 100) {
                redirectForResult();
            } else if (requestCode == 101) {
                requestSmsInspect(!fromSecondInspect);
            } else if (requestCode == 102) {
                requestAuthLogin(!fromSecondInspect);
            }
        }
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;

        // A fresh start reads the arguments from the activity's result data. A recreated page
        // reads the same keys that onSaveInstanceState wrote.
        if (savedInstanceState == null) {
            restoreArguments();
        } else {
            pageActionCode = savedInstanceState.getInt("page_action_vcode");
            uiAction = savedInstanceState.getInt("UI_ACTION");
            email = savedInstanceState.getString("email");
            phoneNumber = savedInstanceState.getString("phoneNumber");
            areaCode = savedInstanceState.getString("areaCode");
        }
        // A code of 0 also results when the argument bundle lacks the key, so the page closes
        // itself at once.
        if (pageActionCode == 0) {
            activity.handleBackPress();
        } else if (pageActionCode == -300) {
            inspectingLayout = rootView.findViewById(R.id.rl_inspecting);
            noNetworkLayout = rootView.findViewById(R.id.rl_no_network);
            inspectLayout = rootView.findViewById(R.id.rl_inspect);
            showBlockedState();
        } else {
            inspectingLayout = rootView.findViewById(R.id.rl_inspecting);
            noNetworkLayout = rootView.findViewById(R.id.rl_no_network);
            inspectLayout = rootView.findViewById(R.id.rl_inspect);
            inspectingOuterIcon = rootView.findViewById(R.id.iv_inspecting_outer);
            // A new helper is created on each view creation and has its callbacks cleared before
            // the first check uses it.
            helper = new PhoneAccountHelper();
            helper.clearCallbacks();
            onStartCheck();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only sends a back pingback; the event still goes to super, so this method does not
        // consume it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressedAction();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys must match those read in onViewCreated, or state is lost when the page is
        // recreated.
        outState.putInt("page_action_vcode", pageActionCode);
        outState.putInt("UI_ACTION", uiAction);
        outState.putString("phoneNumber", phoneNumber);
        outState.putString("areaCode", areaCode);
        outState.putString("email", email);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible, the arguments are read again because the returning page may have
        // put new values in the result data. For example, uiAction 203 restarts the spinner and
        // replays through handleUiAction.
        if (!hidden) {
            restoreArguments();
            switch (uiAction) {
                case 200:
                case 201:
                case 202:
                case 203:
                case 204:
                    startLoadingAnimation();
                    handleUiAction();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelAnimation();
    }

    /**
     * Only action code 2 has a fallback message; every other code yields null.
     */
    private String getErrorText(int pageType) {
        int resId;
        if (pageType != 2) {
            return null;
        }
        resId = R.string.psdk_mobile_verify_failed_and_enter_bind_phone;
        return activity.getString(resId);
    }

    /**
     * Carries the contact data and the masked phone forward so the password page can skip asking
     * again.
     */
    private void gotoModifyPwdApply() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putInt("page_action_vcode", pageActionCode);
        bundle.putString("email", email);
        bundle.putString("phoneNumber", phoneNumber);
        bundle.putString("areaCode", areaCode);
        bundle.putString("psdk_hidden_phoneNum", hiddenPhoneNum);
        activity.replaceUIPage(PageType.MODIFY_PWD_APPLY.ordinal(), bundle);
    }

    private void gotoModifyPwdEntrance() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putInt("page_action_vcode", pageActionCode);
        activity.replaceUIPage(PageType.MODIFY_PWD_ENTRANCE.ordinal());
    }

    /**
     * The code is passed through unchanged (7 or 12); handleUiActionCode passes a fixed 7.
     */
    private void gotoChangePhone(int pageAction) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putInt("page_action_vcode", pageAction);
        bundle.putBoolean("is_bind_phoneNum_equals_mobile_num", bindPhoneEqualsMobile);
        activity.replaceUIPage(PageType.CHANGE_PHONE.ordinal(), bundle);
    }

    /**
     * force is true from onRetryResult, false from jumpToDefaultPage and uiAction 202, and the
     * negation of fromSecondInspect after a slider result.
     */
    private void gotoSetMainDevice(boolean force) {
        AccountBindHelper.bindPhoneNumber(activity, hiddenPhoneNum, getPageActionCode(), phoneNumber, areaCode, email, force, getRpage(), new ProceedCallback(this));
    }

    /**
     * Opens this page with code -300, so onViewCreated goes straight to showBlockedState without
     * any network check or query.
     */
    public static void gotoSafePage(DelegateActivity activity) {
        Bundle bundle = new Bundle();
        bundle.putInt("page_action_vcode", -300);
        activity.openUIPage(PageType.INSPECT_SAFE_PAGE.ordinal(), bundle);
    }

    /**
     * Always sends code 2, whatever the current action code is.
     */
    private void gotoBindPhone() {
        Bundle bundle = new Bundle();
        bundle.putInt("page_action_vcode", 2);
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putString("psdk_hidden_phoneNum", hiddenPhoneNum);
        activity.openUIPage(PageType.BIND_PHONE_NUMBER.ordinal(), bundle);
    }

    final void gotoVerifyEmailCode() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putString("phoneNumber", phoneNumber);
        bundle.putString("areaCode", areaCode);
        bundle.putString("email", email);
        bundle.putInt("page_action_vcode", pageActionCode);
        bundle.putBoolean("from_second_inspect", fromSecondInspect);
        activity.replaceUIPage(PageType.VERIFY_EMAIL_CODE.ordinal(), bundle);
    }

    final void gotoVerifySmsCode() {
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", phoneNumber);
        bundle.putString("areaCode", areaCode);
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putBoolean("from_second_inspect", fromSecondInspect);
        bundle.putInt("page_action_vcode", getPageActionCode());
        bundle.putString("psdk_hidden_phoneNum", hiddenPhoneNum);
        activity.replaceUIPage(PageType.VERIFY_SMS_CODE.ordinal(), bundle);
    }

    /**
     * The result returns through onActivityResult with the given requestCode (100, 101 or 102).
     */
    void startSlideVerify(DelegateActivity activity, int pageType, int requestCode, Fragment fragment, String token) {
        CaptchaUtils.startSlideVerify(activity, fragment, requestCode, token, pageType);
    }

    /**
     * Clears the masked phone first, so the repeated query is sent without it.
     */
    final void onReload() {
        clearHiddenPhone();
        startLoadingAnimation();
        resetAndQueryStatus();
    }

    /**
     * initViews runs lazily; levelIcon serves as the marker that the result views have been looked
     * up.
     */
    private void showVerifyPhone() {
        if (levelIcon == null) {
            initViews();
        }
        inspectLayout.setVisibility(View.VISIBLE);
        inspectingLayout.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.GONE);
        protocolText.setVisibility(View.VISIBLE);
        securePhoneText.setVisibility(View.VISIBLE);
        updateLevelText();
        String formatPhoneNum = "+86 " + hiddenPhoneNum;
        securePhoneText.setText(formatPhoneNum);
        helper.setProtocolText(activity, protocolText);
        actionButton.setText(R.string.psdk_one_key_verify_phone);
        actionButton.setOnClickListener(new SmsVerifyButtonClickListener(this));
    }

    /**
     * The helper checks the network first and only then runs the callback object built around this
     * page.
     */
    private void checkBindPhoneStatus() {
        helper.checkNetworkThenRun(activity, new ValueUpdateCallback(this));
    }

    /**
     * Called only from renderInspectResult, which runs initViews just before, so there is no lazy
     * lookup here.
     */
    private void showLevel1() {
        inspectLayout.setVisibility(View.VISIBLE);
        inspectingLayout.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.GONE);
        levelIcon.setImageResource(R.drawable.psdk_icon_inspect_level1);
        updateLevelTexts();
        actionButton.setOnClickListener(new NoVerifyButtonClickListener(this));
    }

    /**
     * level is the auth type (5 or 9) handed to the click listener. With an empty email the button
     * keeps whatever text and listener it already had.
     */
    private void showEmailEntrance(int level) {
        if (levelIcon == null) {
            initViews();
        }
        inspectLayout.setVisibility(View.VISIBLE);
        inspectingLayout.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.GONE);
        securePhoneText.setVisibility(View.GONE);
        protocolText.setVisibility(View.GONE);
        updateLevelText();
        if (!TextUtils.isEmpty(email)) {
            String maskedEmail = EmailMasker.maskEmail(email);
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(String.format(activity.getString(R.string.psdk_modify_pwd_entrance_email_full), maskedEmail));
            actionButton.setOnClickListener(new EmailVerifyClickListener(this, level));
        }
    }

    private void renderInspectResult() {
        // Only "A00000" from getCode() renders a result. Anything else, or a null userInfo, sends the
        // user to the default page for the current action code.
        if (this.userInfo != null && "A00000".equals(userInfo.getCode())) {
            // initViews runs on every render, so the view references are looked up again even if
            // they were set earlier.
            initViews();
            int level = userInfo.getLevel();
            // getLevel() chooses among 1, 2 and 3. Any other value is only logged, and the views prepared
            // by initViews stay as they are.
            if (level == 1) {
                showLevel1();
            } else if (level == 2) {
                // Level 2 means an extra verification step is needed, and the kind is chosen by
                // auth type.
                dispatchAuthType(userInfo.getAuthType());
            } else if (level == 3) {
                showHiskBlock();
            } else {
                LogBuffer.logInfo("PhoneSafetyInspectionUI", userInfo.toString());
            }
        } else {
            jumpToDefaultPage();
        }
    }

    /**
     * Mapping: types 1, 2 and 4 show the phone SMS entrance, 3 goes to the slider, 5 and 9 show
     * the email entrance, 8 blocks, and 10 offers one-key phone verification. Any other value is
     * only logged, and the view stays as initViews left it.
     */
    void dispatchAuthType(int authType) {
        switch (authType) {
            case 1:
            case 2:
            case 4:
                showModifyPwdEntrance(authType);
                break;
            case 3:
                verifyBySlideToken();
                break;
            case 5:
            case 9:
                showEmailEntrance(authType);
                break;
            case 8:
                showBlockedState();
                break;
            case 10:
                showVerifyPhone();
                break;
            default:
                LogBuffer.logInfo("PhoneSafetyInspectionUI", "not in switch case : ", authType);
                break;
        }
    }

    /**
     * Also used on the -300 path, where only the three layouts are set; initViews needs
     * inspectingLayout, which both paths assign.
     */
    private void showBlockedState() {
        if (levelIcon == null) {
            initViews();
        }
        inspectLayout.setVisibility(View.VISIBLE);
        inspectingLayout.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.GONE);
        levelIcon.setImageResource(R.drawable.psdk_icon_inspect_level3);
        levelText.setText(R.string.psdk_inspect_pwd_level3);
        actionButton.setText(R.string.psdk_iknown);
        actionButton.setOnClickListener(new BlockNoVerifyClickListener(this));
    }

    /**
     * The whole no-network panel becomes the tap target for retrying.
     */
    private void showNoNetwork() {
        inspectingLayout.setVisibility(View.GONE);
        inspectLayout.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.VISIBLE);
        noNetworkLayout.setOnClickListener(new SubmitClickListener(this));
    }

    /**
     * Only codes 2, 6, 7, 8, 11 and 12 show the blocked view, and 8 and 11 also send a pingback.
     * For any other code the views stay as initViews left them.
     */
    private void showHiskBlock() {
        if (pageActionCode == 2 || pageActionCode == 6 || pageActionCode == 7 || pageActionCode == 12) {
            showBlockedState();
        } else if (pageActionCode == 8 || pageActionCode == 11) {
            showBlockedState();
            PingbackSender2.sendActPingback("modpsd_hiskblock");
        }
    }

    private void showModifyPwdEntrance(int level) {
        if (this.levelIcon == null) {
            initViews();
        }
        inspectLayout.setVisibility(View.VISIBLE);
        inspectingLayout.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.GONE);
        protocolText.setVisibility(View.GONE);
        securePhoneText.setVisibility(View.GONE);
        updateLevelText();
        // Without both phone number and area code the button keeps its earlier text and gets no
        // listener. The same happens if the activity is no longer alive.
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(areaCode)) {
            return;
        }
        String maskedPhoneNum = CaptchaUtils.formatPhoneNumber(areaCode, phoneNumber);
        if (!StringUtils.isActivityAlive(activity)) {
            return;
        }
        actionButton.setText(String.format(activity.getString(R.string.psdk_modify_pwd_entrance_phone_full), maskedPhoneNum));
        actionButton.setOnClickListener(new SmsVerifyClickListener(this, level));
    }

    private void showSmsOverLimitTips() {
        ToastUtils.showToast(activity, getString(R.string.psdk_sms_over_limit_tips));
    }

    /**
     * Codes 6, 11 and 12 first confirm network and bind status through the helper. Every other
     * code queries at once and schedules a delayed retry.
     */
    private void startAnimationThenCheck() {
        startLoadingAnimation();
        if (this.pageActionCode == 6
                || pageActionCode == 11
                || pageActionCode == 12) {
            checkBindPhoneStatus();
        } else {
            retryAfterDelay();
        }
    }

    private void clearHiddenPhone() {
        hiddenPhoneNum = "";
    }

    /**
     * A result that is not a Bundle leaves every field unchanged. A Bundle without
     * "page_action_vcode" sets the code to 0, and uiAction defaults to 0, which matches no replay
     * case.
     */
    private void restoreArguments() {
        Object arg = this.activity.getResultData();
        if (arg instanceof Bundle) {
            Bundle bundle = (Bundle) arg;
            this.pageActionCode = bundle.getInt("page_action_vcode");
            this.uiAction = bundle.getInt("UI_ACTION", 0);
            this.phoneNumber = bundle.getString("phoneNumber");
            this.areaCode = bundle.getString("areaCode");
            this.email = bundle.getString("email");
        }
    }

    /**
     * Level 2 text. For code 6, a pending token equal to "1" selects the wording for changing the
     * main device rather than setting it. Codes outside 2, 6, 7, 8, 11 and 12 leave the text
     * untouched.
     */
    private void updateLevelText() {
        levelIcon.setImageResource(R.drawable.psdk_icon_inspect_level2);
        if (pageActionCode == 2) {
            levelText.setText(R.string.psdk_inspect_bind_phone_level2);
        } else if (pageActionCode == 6) {
            if ("1".equals(LoginHelper.getInstance().getPendingToken())) {
                levelText.setText(R.string.psdk_inspect_change_main_device_level2);
            } else {
                levelText.setText(R.string.psdk_inspect_set_main_device_level2);
            }
        } else if (pageActionCode == 8 || pageActionCode == 11) {
            levelText.setText(R.string.psdk_inspect_pwd_level12);
        } else if (pageActionCode == 7) {
            levelText.setText(R.string.psdk_inspect_change_phone_level2);
        } else if (pageActionCode == 12) {
            levelText.setText(R.string.psdk_inspect_change_phone_level2);
        }
    }

    /**
     * Must run after onViewCreated has assigned inspectingLayout. It leaves the phone and protocol
     * texts hidden, and the show methods reveal them as needed.
     */
    private void initViews() {
        rootView.findViewById(R.id.tv_problems).setOnClickListener(new HelpClickListener(this));
        inspectingLayout.setVisibility(View.GONE);
        rootView.findViewById(R.id.rl_inspect).setVisibility(View.VISIBLE);
        levelIcon = rootView.findViewById(R.id.iv_inspect);
        actionButton = rootView.findViewById(R.id.tv_inspect_btn1);
        levelText = rootView.findViewById(R.id.tv_inspect);
        securePhoneText = rootView.findViewById(R.id.psdk_tv_secure_phonenum);
        protocolText = rootView.findViewById(R.id.psdk_tv_protocol);
        securePhoneText.setVisibility(View.GONE);
        protocolText.setVisibility(View.GONE);
    }

    /**
     * Level 1 text and button label. For codes 8 and 11 a pingback is sent each time this view is
     * shown.
     */
    private void updateLevelTexts() {
        if (pageActionCode == 2) {
            levelText.setText(R.string.psdk_inspect_bind_phone_level1);
            actionButton.setText(R.string.psdk_inspect_bind_phone);
        } else if (pageActionCode == 6) {
            if ("1".equals(LoginHelper.getInstance().getPendingToken())) {
                levelText.setText(R.string.psdk_inspect_change_main_device_level1);
                actionButton.setText(R.string.psdk_inspect_change_main_device);
            } else {
                levelText.setText(R.string.psdk_inspect_set_main_device_level1);
                actionButton.setText(R.string.psdk_inspect_set_main_device);
            }
        } else if (pageActionCode == 8 || pageActionCode == 11) {
            levelText.setText(R.string.psdk_inspect_pwd_level0);
            actionButton.setText(R.string.psdk_modify_pwd_title);
            PingbackSender2.sendActPingback("modpsd_noverify");
        } else if (pageActionCode == 7) {
            levelText.setText(R.string.psdk_inspect_change_phone_level1);
            actionButton.setText(R.string.psdk_inspect_change_phone);
        } else if (pageActionCode == 12) {
            levelText.setText(R.string.psdk_inspect_change_phone_level1);
            actionButton.setText(R.string.psdk_inspect_change_phone);
        }
    }

    /**
     * Always shows the loading bar, unlike the second-inspection calls that pass false.
     */
    private void requestAuthInfo() {
        requestSmsInspect(true);
    }

    /**
     * The verify key and user account come from LoginHelper, so they must already have been filled
     * by the environment query. The response goes to the SMS callback created with this page.
     */
    private void requestSmsInspect(boolean showLoading) {
        if (showLoading) {
            activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        }
        PassportApi2.sendSmsCode(phoneNumber, LoginHelper.getInstance().getVerifyKey(), LoginHelper.getInstance().getUserAccount(), areaCode, this.resultCallback);
    }

    /**
     * Worked case: resultCode 2 with an empty phone key falls through to case 1 and calls
     * requestSmsInspect(true). Codes other than 1, 2 and 4 do nothing.
     */
    private void handleResult(int resultCode) {
        switch (resultCode) {
            case 2:
                String phoneKey = LoginHelper.getInstance().getPhoneKey();
                if (!TextUtils.isEmpty(phoneKey)) {
                    int pageType = LoginErrorMapper.mapLoginError(pageActionCode);
                    startSlideVerify(activity, pageType, 101, this, phoneKey);
                    return;
                }
                // no slide token: fall back to the plain request
            case 1:
                requestAuthInfo();
                break;
            case 4:
                showSmsOverLimitTips();
                break;
        }
    }

    /**
     * The fallback comes from getErrorText, so for codes other than 2 the dialog still receives
     * null.
     */
    void showErrorMessage(String description) {
        if (StringUtils.isEmpty(description)) {
            description = getErrorText(this.pageActionCode);
        }
        DialogUtils.showErrorDialog(activity, description, new DismissCallback(this));
    }

    /**
     * The loading bar has no message. The action code is mapped to a page type before the helper
     * fetches the carrier phone number.
     */
    final void startLoginVerify() {
        activity.showLoginLoadingBar(null);
        int pageAction = LoginErrorMapper.mapLoginError(getPageActionCode());
        helper.fetchCarrierPhone(activity, pageAction, new VerifyCallback(this));
    }

    /**
     * Uses the same verify key and account as the SMS request, but its response goes to
     * loginCallback.
     */
    private void requestAuthLogin(boolean showLoading) {
        if (showLoading) {
            activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        }
        PassportApi2.sendEmailCode(LoginHelper.getInstance().getVerifyKey(), LoginHelper.getInstance().getUserAccount(), loginCallback);
    }

    /**
     * Reached after a slider result with request code 100. Codes outside 2, 6, 7, 8, 11 and 12 do
     * nothing.
     */
    private void redirectForResult() {
        if (pageActionCode == 2) {
            gotoBindPhone();
        } else if (pageActionCode == 6) {
            gotoSetMainDevice(!fromSecondInspect);
        } else if (pageActionCode == 7
                || pageActionCode == 12) {
            gotoChangePhone(pageActionCode);
        } else if (pageActionCode == 8 ||
                pageActionCode == 11) {
            gotoModifyPwdApply();
        }
    }

    /**
     * A missing "token" extra gives null, which is passed on to updateDeviceInfo as is.
     */
    private void saveToken(Intent data) {
        String token = data.getStringExtra("token");
        LoginHelper.getInstance().updateDeviceInfo(token);
    }

    /**
     * Resetting the counter starts a fresh round for isDone. Missing network info sends the page
     * to the no-network view.
     */
    final void onStartCheck() {
        counter.set(0);
        if (StringUtils.getNetworkInfo((Context) activity) == null) {
            showNoNetwork();
        } else {
            startAnimationThenCheck();
        }
    }

    /**
     * Dismisses the loading bar before leaving the page for every code except 6, which goes
     * through AccountBindHelper with force set to true.
     */
    final void onRetryResult() {
        if (pageActionCode == 2) {
            activity.dismissLoadingBar();
            gotoBindPhone();
        } else if (pageActionCode == 6) {
            gotoSetMainDevice(true);
        } else if (pageActionCode == 7
                || pageActionCode == 12) {
            activity.dismissLoadingBar();
            gotoChangePhone(pageActionCode);
        } else if (pageActionCode == 8
                || pageActionCode == 11) {
            activity.dismissLoadingBar();
            gotoModifyPwdApply();
        }
    }

    private void openModifyPwdApply() {
        gotoModifyPwdApply();
    }

    /**
     * The auth info is handed to the callback together with this page, for use when the verify
     * center replies.
     */
    void checkUserAuth(AuthInfo2 authInfo) {
        PassportApi2.initVerifyCenter(phoneNumber, areaCode, new InspectResultCallback(this, authInfo));
    }

    /**
     * Fallback routing when no usable result exists. Code 8 opens the password entrance, while
     * code 11 goes straight to the password apply page.
     */
    private void jumpToDefaultPage() {
        if (pageActionCode == 6) {
            gotoSetMainDevice(false);
        } else if (pageActionCode == 7
                || pageActionCode == 12) {
            gotoChangePhone(pageActionCode);
        } else if (pageActionCode == 2) {
            gotoBindPhone();
        } else if (pageActionCode == 8) {
            gotoModifyPwdEntrance();
        } else if (pageActionCode == 11) {
            openModifyPwdApply();
        }
    }

    /**
     * Uses the login session's auth info, not userInfo. If the session holds none, the method
     * returns with the spinner still visible.
     */
    final void handleUiAction() {
        fromSecondInspect = true;
        AuthInfo2 authInfo = LoginSession.getInstance().getLoginInfo();
        if (authInfo == null) {
            return;
        }
        int authLevel = authInfo.getLevel();
        if (authLevel == 1) {
            handleUiActionCode();
        } else if (authLevel == 2) {
            dispatchAuthTypeResult(authInfo.getAuthType());
        } else if (authLevel == 3) {
            showBlockedState();
        }
    }

    private void onBackPressedAction() {
        if (userInfo == null) {
            return;
        }
        int authLevel = userInfo.getLevel();
        if (authLevel == 1) {
            PingbackSender2.sendPagePingback("modpsd_noverify_back", "modpsd_noverify");
        } else if (authLevel == 2) {
            PingbackSender2.sendPagePingback("modpsd_smsverify_back", "modpsd_noverify");
        } else if (authLevel == 3) {
            PingbackSender2.sendPagePingback("modpsd_hiskblock_back", "modpsd_noverify");
        }
    }

    /**
     * The singleton keys and the session auth info are cleared before the query, so values from an
     * earlier round are not reused; the callback refills them.
     */
    private void resetAndQueryStatus() {
        LoginHelper.getInstance().setVerifyKey(null);
        LoginHelper.getInstance().setPhoneKey(null);
        LoginHelper.getInstance().updateDeviceInfo(null);
        LoginHelper.getInstance().setPendingAccount(null);
        LoginSession.getInstance().setAuthInfo(null);
        int pageType = LoginErrorMapper.mapLoginError(pageActionCode);
        PassportApi2.checkEnvironmentWithParams(hiddenPhoneNum, phoneNumber, areaCode, pageType, new SecurityInspectCallback(this));
    }

    /**
     * Stops the spinner. For codes outside the six known ones, the progress layout stays visible
     * with the animation stopped.
     */
    final void recheck() {
        cancelAnimation();
        if (pageActionCode == 2
                || pageActionCode == 6
                || pageActionCode == 7
                || pageActionCode == 8
                || pageActionCode == 11
                || pageActionCode == 12) {
            renderInspectResult();
        }
    }

    /**
     * 200 and 201 go to password apply, 202 sets the main device without forcing, 203 binds a
     * phone, and 204 changes the phone with a fixed code of 7.
     */
    private void handleUiActionCode() {
        switch (uiAction) {
            case 200:
            case 201:
                gotoModifyPwdApply();
                break;
            case 202:
                gotoSetMainDevice(false);
                break;
            case 203:
                gotoBindPhone();
                break;
            case 204:
                gotoChangePhone(7);
                break;
            default:
                break;
        }
    }

    final void requestInspectInfo() {
        requestAuthLogin(true);
    }

    /**
     * The query is sent at once, and RetryRunnable is posted 3000 ms later on the Looper of the
     * calling thread.
     */
    final void retryAfterDelay() {
        resetAndQueryStatus();
        new Handler().postDelayed(new RetryRunnable(this), 3000);
    }

    /**
     * Second-inspection dispatch, without a loading bar. Types 2, 3 and 9 start the slider with
     * codes 101, 100 and 102 when a phone key exists, and otherwise request an SMS code. Type 2
     * reaches the SMS request by falling through to case 1.
     */
    void dispatchAuthTypeResult(int authType) {
        switch (authType) {
            case 2:
                String phoneKey = LoginHelper.getInstance().getPhoneKey();
                if (!TextUtils.isEmpty(phoneKey)) {
                    int pageType = LoginErrorMapper.mapLoginError(pageActionCode);
                    startSlideVerify(activity, pageType, 101, this, phoneKey);
                    return;
                }
            case 1:
            case 6:
            case 7:
                requestSmsInspect(false);
                break;
            case 3:
                String phoneKey1 = LoginHelper.getInstance().getPhoneKey();
                if (!TextUtils.isEmpty(phoneKey1)) {
                    int pageType = LoginErrorMapper.mapLoginError(pageActionCode);
                    startSlideVerify(activity, pageType, 100, this, phoneKey1);
                    return;
                }
                requestSmsInspect(false);
                break;
            case 4:
                showSmsOverLimitTips();
                break;
            case 5:
                requestAuthLogin(false);
                break;
            case 8:
                showBlockedState();
                break;
            case 9:
                String phoneKey2 = LoginHelper.getInstance().getPhoneKey();
                if (!TextUtils.isEmpty(phoneKey2)) {
                    int pageType = LoginErrorMapper.mapLoginError(pageActionCode);
                    startSlideVerify(activity, pageType, 102, this, phoneKey2);
                    return;
                }
                requestSmsInspect(false);
                break;
            case 10:
                break;
            default:
                LogBuffer.logInfo("PhoneSafetyInspectionUI", "authType is Not in");
                break;
        }
    }

    /**
     * Without a slider key the user is routed to the default page for the action code, and the
     * case is logged.
     */
    private void verifyBySlideToken() {
        String phoneKey = LoginHelper.getInstance().getPhoneKey();
        if (!TextUtils.isEmpty(phoneKey)) {
            int pageType = LoginErrorMapper.mapLoginError(pageActionCode);
            startSlideVerify(activity, pageType, 100, this, phoneKey);
        } else {
            jumpToDefaultPage();
            LogBuffer.logInfo("PhoneSafetyInspectionUI", "no slide token ,so jumpTo default page");
        }
    }

    /**
     * Listeners are removed before cancel, so no further frames reach the page. When no animator
     * is running the call does nothing, so repeated calls are harmless.
     */
    final void cancelAnimation() {
        if (rotateAnimator != null) {
            rotateAnimator.removeAllUpdateListeners();
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    /**
     * Any running animator is cancelled first, so only one spinner runs. It goes from 0 to 360 in
     * 600 ms, linearly and without end (-1 is ValueAnimator.INFINITE), which is 0.6 degrees per
     * millisecond.
     */
    private void startLoadingAnimation() {
        if (!StringUtils.isActivityAlive(activity)) {
            return;
        }
        inspectingLayout.setVisibility(View.VISIBLE);
        noNetworkLayout.setVisibility(View.GONE);
        inspectLayout.setVisibility(View.GONE);
        cancelAnimation();
        rotateAnimator = ValueAnimator.ofFloat(0f, 360f);
        rotateAnimator.setDuration(600);
        rotateAnimator.setRepeatCount(-1);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.addUpdateListener(new RotateAnimatorListener(this));
        rotateAnimator.start();
    }

    // True once this has been called at least twice since the counter was last reset.
    final boolean isDone() {
        // After a reset, the first call yields 1 and returns false, the second yields 2 and
        // returns true, and later calls stay true.
        int value = counter.incrementAndGet();
        return value >= 2;
    }
}
