/*
 * Quick-login page for a mobile account already known to the session. createContentView builds the
 * bottom bar, shows the session uid and protocol text, and sets the retry count to 2. It then
 * immediately calls the login bridge's loginByMobile with the session auth type and token. The
 * submit button finishes the login through thirdPartyLogin. Back and switch-account both report
 * the auth type and leave this page.
 */
package com.iqiyi.pui.lite;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.login.LoginSession;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.BaseAccountActivity;
import org.velreren.android.video.ui.account.passport.PassportHelper;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import passport.api2.PassportSdk;
import app.passport.settings.PingbackSender;
import app.passport.settings.PingbackSender2;
import auth.util.PassportPingback;
import lite.verify.LiteLoginRouter;
import app.ui.dialog.NightModeUtils;

public class LiteMobileLoginUI extends LiteBaseUI implements View.OnClickListener {
    private View contentView;
    private TextView accountNameView;
    private TextView protocolView;

    private void showProtocolText() {
        PassportHelper.setProtocolText2(this.activity, protocolView);
    }

    private void initViews() {
        accountNameView = contentView.findViewById(R.id.tv_relogin_name);
        TextView mTvSubmit = contentView.findViewById(R.id.tv_submit);
        protocolView = contentView.findViewById(R.id.psdk_tv_protocol);
        mTvSubmit.setOnClickListener(this);
        mTvSubmit.setEnabled(true);
    }

    /**
     * Sends the session auth type, as a string, under event "A7".
     */
    private void reportUserType() {
        String authType = String.valueOf(LoginSession.getInstance().getAuthType());
        PassportPingback.reportSimpleEvent(authType, "A7");
    }

    public static void start(LiteAccountActivity activity) {
        LiteMobileLoginUI ui = new LiteMobileLoginUI();
        ui.showIn(activity, "LiteMobileLoginUI");
    }

    @Override
    protected int getPageAction() {
        return 4;
    }

    /**
     * Reports quick-login click value 1 here, against 0 for submit, and reports the user type
     * after finishing.
     */
    @Override
    protected void onBackPressed() {
        PingbackSender.sendLoginCancel(getPageId());
        PassportPingback.reportQuickLoginClick(1);
        finishActivity();
        reportUserType();
    }

    /**
     * Leaves for the regular login page and removes this one.
     */
    protected void onSwitchAccount() {
        PingbackSender2.sendLoginBlockPingback("pssdkhf-oc-sw", "Passport", this.getPageId());
        this.reportUserType();
        LiteLoginRouter.routeTo(this.activity);
        this.removeSelf();
    }

    protected View inflateMobileView() {
        return View.inflate(this.activity, R.layout.psdk_lite_login_mobile, null);
    }

    protected String getPageId() {
        return "pssdkhf-oc";
    }

    /**
     * Shows the session uid, not a display name, then fills the protocol text.
     */
    protected void updateAccountName() {
        LoginSession session = LoginSession.getInstance();
        String uname = session.getUid();

        accountNameView.setText(uname);
        this.showProtocolText();
    }

    @Override
    public View createContentView(Bundle bundle) {
        contentView = this.inflateMobileView();
        NightModeUtils.applyNightMode(contentView);

        // Both branches below replace this listener, so onClick never receives this view.
        TextView otherLoginWay = contentView.findViewById(R.id.psdk_change_left_tv);
        otherLoginWay.setOnClickListener(this);
        // With fingerprint, the left slot starts fingerprint login, the middle slot switches
        // account, and fingerprint login is also shown at once. Without it, the left slot alone
        // switches account.
        if (isFingerprintAvailable()) {
            otherLoginWay.setText(this.getString(R.string.psdk_login_by_finger));
            otherLoginWay.setOnClickListener(new LiteFingerLoginListener(this));
            TextView changeOtherLoginWay = contentView.findViewById(R.id.psdk_change_middle_tv);
            View middleLine = contentView.findViewById(R.id.psdk_change_middle_line);
            changeOtherLoginWay.setVisibility(View.VISIBLE);
            changeOtherLoginWay.setText(this.getString(R.string.psdk_change_account));
            middleLine.setVisibility(View.VISIBLE);
            changeOtherLoginWay.setOnClickListener(new LiteSwitchAccountListener(this));
            showFingerLogin((BaseAccountActivity) this.activity);
        } else {
            otherLoginWay.setText(this.getString(R.string.psdk_change_account));
            otherLoginWay.setOnClickListener(new LiteChangeAccountListener(this));
        }

        this.initViews();
        this.updateAccountName();

        LoginSession.getInstance().setRetryCount(2);

        PingbackSender2.sendLoginActPingback(this.getPageId());

        int authType = LoginSession.getInstance().getAuthType();
        String authToken = LoginSession.getInstance().getAuthToken();

        // Login starts as soon as the view is built, passing 0 and two nulls for the remaining
        // arguments.
        PassportSdk.getSettings().getLoginBridge().loginByMobile(this.activity, authType, authToken, 0, null, null);

        return wrapView(contentView);
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is handled.
        if (v.getId() == R.id.tv_submit) {
            PingbackSender2.sendLoginBlockPingback("pssdkhf-oc-btn", "Passport", this.getPageId());
            PassportPingback.reportQuickLoginClick(0);
            thirdPartyLogin.onLoginFinish(activity);
        }
    }
}
