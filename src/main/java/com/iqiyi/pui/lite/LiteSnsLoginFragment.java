/*
 * Re-login page for a returning user: it shows the saved name and avatar and, depending on the
 * stored last login way, offers re-login with way 29 or way 4 through the submit button, or falls
 * back to SMS login. createContentView builds the view and wires the switch links, then runs
 * initUserView, which sets snsType. The login pingback and onBackPressed read that snsType
 * afterwards.
 */
package com.iqiyi.pui.lite;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.bean.LoginSwitches;
import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.BaseAccountActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.android.video.ui.account.passport.PassportHelper;

import passport.api2.PassportSdk;
import app.passport.settings.ExceptionLogger;
import app.passport.settings.LoginPrefs;
import app.passport.settings.PingbackSender;
import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;
import lite.verify.LiteLoginRouter;
import app.keyboard.CaptchaUtils;
import account.phone.login.LoginChecks;
import app.ui.dialog.NightModeUtils;
import psdk.otherlogin.PDV;

public class LiteSnsLoginFragment extends LiteBaseUI {

    protected View rootView;
    protected TextView nameTextView;
    private PDV avatarView;
    protected TextView submitButton;
    /**
     * Other-ways view; initUserView hands it the chosen source number and the sns type.
     */
    LiteOwvView owvView;
    /**
     * Pingback type for the offered way, set only in initUserView; it stays null when the page
     * falls back to SMS.
     */
    private String snsType;

    /**
     * Shows a new instance in the account activity under the tag LiteReSnsLoginUI.
     */
    public static void launch(LiteAccountActivity activity) {
        LiteSnsLoginFragment liteSnsFragment = new LiteSnsLoginFragment();

        liteSnsFragment.showIn(activity, "LiteReSnsLoginUI");
    }

    /**
     * Fallback used by initUserView when no stored way can be offered: it opens SMS login, then
     * calls removeSelf on this page.
     */
    private void goToSmsLogin() {
        LiteLoginRouter.launch(activity);
        removeSelf();
    }

    /**
     * True when any of three checks fails: the global password-login switch, the SDK config's
     * password-login flag, or its device-login support for this activity. Case 4 in initUserView
     * is offered only when this is false.
     */
    boolean isSnsLoginUnavailable(Activity activity) {
        return !LoginSwitches.isPasswordLoginOn()
                || !PassportSdk.getSettings().getLoginConfig().isPasswordLoginEnabled()
                || !PassportSdk.getSettings().getLoginConfig().isDeviceLoginSupported(activity);
    }

    /**
     * Fills the bottom row of switch links: the left one always leads to SMS phone login, the
     * middle one appears only if one-key login is available, and the right one only if
     * isFingerprintAvailable holds.
     */
    private void setupLoginSwitches() {
        TextView mChangeLoginTView = rootView.findViewById(R.id.psdk_change_left_tv);
        mChangeLoginTView.setText(getString(R.string.psdk_login_by_sms_phone));
        mChangeLoginTView.setOnClickListener(new PhoneLoginClickListener(this));
        if (PassportHelper.isOneKeyLoginAvailable(activity)) {
            TextView centerTextView = (TextView) rootView.findViewById(R.id.psdk_change_middle_tv);
            rootView.findViewById(R.id.psdk_change_middle_line).setVisibility(View.VISIBLE);
            centerTextView.setVisibility(View.VISIBLE);
            centerTextView.setText(getString(R.string.psdk_login_by_mobile));
            centerTextView.setOnClickListener(new OtherLoginClickListener(this));
        }
        if (isFingerprintAvailable()) {
            TextView tvFingerprint = rootView.findViewById(R.id.psdk_change_right_tv);
            View line = rootView.findViewById(R.id.psdk_change_right_line);
            tvFingerprint.setVisibility(View.VISIBLE);
            tvFingerprint.setText(getString(R.string.psdk_login_by_finger));
            line.setVisibility(View.VISIBLE);
            tvFingerprint.setOnClickListener(new FindPwdClickListener(this));
            // Showing the right link also calls showFingerLogin, which needs the activity to be a
            // BaseAccountActivity for the cast to succeed.
            showFingerLogin((BaseAccountActivity) activity);
        }
    }

    /**
     * True when LoginChecks reports phone login unavailable; initUserView offers way 29 only when
     * this is false.
     */
    private boolean isFingerprintDisabled() {
        return !LoginChecks.isPhoneLoginAvailable(activity, true);
    }

    /**
     * Reports a login failure for the current snsType before finishing; snsType is null if no way
     * was offered.
     */
    @Override
    protected void onBackPressed() {
        PingbackSender.sendLoginFailed(getSnsType());
        finishActivity();
    }

    /**
     * Inflated without a parent; createContentView passes it through wrapView.
     */
    protected View createRootView() {
        return View.inflate(activity, R.layout.psdk_lite_login_sns, null);
    }

    protected String getSnsType() {
        return snsType;
    }

    /**
     * Needs createContentView to have found nameTextView, avatarView, submitButton and owvView
     * first, because it writes to all of them.
     */
    protected void initUserView() {
        UserInfo userInfo = PassportSdk.getCurrentUserInfo();
        nameTextView.setText(userInfo.getLastUname());
        String cookie = userInfo.getCookie();
        // A non-empty cookie string is given to the avatar as its image URI; an empty one shows
        // the default login picture.
        if (!StringUtils.isEmpty(cookie)) {
            avatarView.setImageURI(cookie);
        } else {
            avatarView.setImageResource(R.drawable.psdk_my_main_login_img);
        }
        // Offer re-login with the last used third-party way if it is still usable, otherwise go to SMS login
        String lastWay = LoginPrefs.getLastLoginWay();
        // Stays true unless a case below sets up a way, so a missing, non-numeric or unknown last
        // way ends in SMS login.
        boolean goSms = true;
        if (StringUtils.isNumeric(lastWay)) {
            int lastLoginWay = 0;
            try {
                // A string that passes isNumeric but is too large for an int, such as 99999999999,
                // throws here; the value stays 0, matches no case, and the page goes to SMS login.
                lastLoginWay = Integer.parseInt(lastWay);
            } catch (NumberFormatException e) {
                ExceptionLogger.logError("LiteReSnsLoginUI", e);
            }
            switch (lastLoginWay) {
                case 29:
                    if (!isFingerprintDisabled()) {
                        goSms = false;
                        snsType = "pssdkhf-tp2-wx";
                        // Byte tag 1 marks the offered way on the button, whose clicks go to the
                        // ThirdPartyTagClickListener set in createContentView.
                        submitButton.setTag(Byte.valueOf((byte) 1));
                        submitButton.setText(R.string.psdk_resns_wx);
                        owvView.setupWithSource(this, thirdPartyLogin, 1, getSnsType());
                    }
                    break;

                case 4:
                    if (!isSnsLoginUnavailable(activity)) {
                        goSms = false;
                        snsType = "pssdkhf-tp2-qq";
                        // Tag 2 and source 2 for this way, parallel to tag 1 and source 1 above.
                        submitButton.setTag(Byte.valueOf((byte) 2));
                        submitButton.setText(R.string.psdk_resns_qq);
                        owvView.setupWithSource(this, thirdPartyLogin, 2, getSnsType());
                    }
                    break;
            }
        }
        if (goSms) {
            goToSmsLogin();
        }
    }

    /**
     * Created when the fragment is constructed, so it exists before createContentView sets it on
     * the submit button.
     */
    private View.OnClickListener submitClickListener = new ThirdPartyTagClickListener(this);

    @Override
    public View createContentView(Bundle savedInstanceState) {
        rootView = createRootView();

        TextView agreementTV = rootView.findViewById(R.id.psdk_tv_protocol);
        CaptchaUtils.setProtocolText(activity, agreementTV);

        owvView = rootView.findViewById(R.id.other_lite_way_view);

        avatarView = (PDV) rootView.findViewById(R.id.psdk_lite_avatar_iv);

        nameTextView = (TextView) rootView.findViewById(R.id.tv_relogin_name);

        submitButton = (TextView) rootView.findViewById(R.id.tv_submit);
        submitButton.setOnClickListener(submitClickListener);

        // Switch links are wired before initUserView, which may already leave for SMS login.
        setupLoginSwitches();

        initUserView();

        // Sent after initUserView so it carries the chosen snsType, which is null after the SMS
        // fallback.
        PingbackSender2.sendLoginActPingback(getSnsType());

        NightModeUtils.applyNightMode(rootView);

        return wrapView(rootView);
    }
}
