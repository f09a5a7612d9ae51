package lite.verify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.passport.settings.PingbackSender2;
import lite.login.LiteLoginDelegate;
import org.velreren.android.video.ui.account.areacode.AreaCodeListActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.basecore.widget.CircleLoadingView;
import passport.R;

/**
 * The lite SMS login page ("LiteSmsLoginUI"): a phone number with its area code that gets an SMS
 * code, after which the code page ("LiteSmsVerifyUI") opens. It sits in the layout that the
 * installed login host gives (LiteLoginDelegate.getTitleResId), and the host adds the ways to
 * switch to other logins around it (bindView). Subclasses prefill the number and send their own
 * pingbacks through the hooks fillSavedPhone, onFocus, onCancel, onPasswordSwitch and onSuccess.
 */
public class LiteLoginRouter extends PhoneVerifyFragment {

    public static final String PAGE_TAG = "LiteSmsLoginUI";

    /**
     * Page action 0: the code page checks the code (verifySmsCode2), and a code the server takes for
     * a sign-in signs the user in. Actions 4 and 5 would send the code as a voice-code request.
     */
    private static final int ACTION_SMS_LOGIN = 0;

    public static void show(LiteAccountActivity activity) {
        showWithArgs(activity, null);
    }

    /**
     * args may hold "phoneNumber", "areaCode" and "areaName" to start from.
     */
    public static void showWithArgs(LiteAccountActivity activity, Bundle args) {
        LiteLoginRouter page = new LiteLoginRouter();
        page.setArguments(args);
        page.showIn(activity, PAGE_TAG);
    }

    public static void launch(LiteAccountActivity activity) {
        show(activity);
    }

    public static void start(LiteAccountActivity activity) {
        show(activity);
    }

    public static void open(LiteAccountActivity activity) {
        show(activity);
    }

    public static void openLoginPage(LiteAccountActivity activity) {
        show(activity);
    }

    public static void routeTo(LiteAccountActivity activity) {
        show(activity);
    }

    public static void launchWithBundle(LiteAccountActivity activity, Bundle args) {
        showWithArgs(activity, args);
    }

    public static void routeToWithArgs(LiteAccountActivity activity, Bundle args) {
        showWithArgs(activity, args);
    }

    /**
     * Hides the soft keyboard of whatever view has the focus in activity.
     */
    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    public String getPageTag() {
        return "sms_login_embed";
    }

    @Override
    protected int getPageAction() {
        return ACTION_SMS_LOGIN;
    }

    @Override
    protected boolean isSmsFlow() {
        return true;
    }

    @Override
    public View createContentView(Bundle savedInstanceState) {
        contentView = View.inflate(activity, LiteLoginDelegate.getInstance().getTitleResId(), null);
        phoneInput = (EditText) contentView.findViewById(R.id.et_phone);
        regionView = (TextView) contentView.findViewById(R.id.phone_my_account_region_choice);
        submitButton = (TextView) contentView.findViewById(R.id.tv_submit);
        hintView = (TextView) contentView.findViewById(R.id.tv_submit2);
        nextButton = contentView.findViewById(R.id.rl_btl);
        loadingView = (CircleLoadingView) contentView.findViewById(R.id.loading_view);
        applyLoadingColor(loadingView);
        Bundle args = getArguments();
        if (args != null) {
            phoneNumber = args.getString("phoneNumber");
            regionCode = args.getString("areaCode");
            regionName = args.getString("areaName");
        }
        initRegion();
        fillSavedPhone();
        submitButton.setEnabled(isPhoneValid());
        nextButton.setEnabled(isPhoneValid());
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                submitButton.setEnabled(isPhoneValid());
                nextButton.setEnabled(isPhoneValid());
            }
        });
        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    onFocus();
                }
            }
        });
        regionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AreaCodeListActivity.class);
                intent.putExtra("KEY_STYLE", 1);
                startActivityForResult(intent, 0);
            }
        });
        nextButton.setOnClickListener(clickListener);
        LiteLoginDelegate.getInstance().bindView(activity, contentView, thirdPartyLogin, this);
        sendPingback();
        return wrapView(contentView);
    }

    /**
     * Sends the SMS code to the number typed.
     */
    @Override
    protected void onNextClick() {
        if (isPhoneValid()) {
            sendLogin(true, false);
        }
    }

    /**
     * The code is on its way: the code page opens with the number, and this page goes.
     */
    @Override
    protected void onSuccessNext() {
        onSuccess();
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", phoneNumber);
        bundle.putString("areaCode", regionCode);
        bundle.putInt("page_action_vcode", getPageAction());
        HeartbeatState.show(activity, "LiteSmsVerifyUI", bundle);
        removeSelf();
    }

    @Override
    protected void onBackPressed() {
        onCancel();
        finishActivity();
    }

    /**
     * Starts the number from the last one that logged in, unless the page was opened with one.
     */
    protected void fillSavedPhone() {
        if (phoneNumber == null || phoneNumber.isEmpty()) {
            prefillPhone(phoneInput);
        }
    }

    /**
     * Clears the number and the keyboard, before another way of logging in takes over.
     */
    public void initViews() {
        phoneInput.setText("");
        hideKeyboard(activity);
    }

    /**
     * Lets the host lay out the other ways of logging in again.
     */
    public void initOtherLoginWay() {
        LiteLoginDelegate.getInstance().bindView(activity, contentView, thirdPartyLogin, this);
    }

    public void onFocus() {
        PingbackSender2.sendLoginBlockPingback("pssdkhf-ph-f", "Passport", getPageTag());
    }

    public void onCancel() {
        PingbackSender2.sendLoginBlockPingback("pssdkhf-ph-oc", "Passport", getPageTag());
    }

    public void onPasswordSwitch() {
        PingbackSender2.sendLoginBlockPingback("pssdkhf-ph-ps", "Passport", getPageTag());
    }

    public void onSuccess() {
        PingbackSender2.sendLoginActPingback("pssdkhf-phscs");
    }
}
