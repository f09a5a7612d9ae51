/*
 * Email variant of the password login page. It switches the base into email mode, so a matching
 * email address passes isInputValid and a not-registered error does not carry a phone number. It
 * also gives its own pingback ids, SMS-link label, field hint and email keyboard.
 */
package com.iqiyi.pui.lite;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

public class LiteEmailPwdLoginUI extends AbstractLitePwdLoginUI {
    public static void start(LiteAccountActivity activity) {
        LiteEmailPwdLoginUI ui = new LiteEmailPwdLoginUI();
        ui.showIn(activity, "LiteEmailPwdLoginUI");
    }

    @Override
    public String getFailPingbackId() {
        return "pssdkhf-pse-f";
    }

    @Override
    public String getOnClickPingbackId() {
        return "pssdkhf-pse-oc";
    }

    @Override
    public String getMsgPingbackId() {
        return "pssdkhf-pse-ph";
    }

    @Override
    public String getLoginPingbackId() {
        return "pssdkhf-pselg";
    }

    @Override
    protected String getUiName() {
        return "LiteEmailPwdLoginUI";
    }

    @Override
    public String getSuccessPingbackId() {
        return "pssdkhf-psescs";
    }

    @Override
    public String getPageId() {
        return "pssdkhf-pse";
    }

    @Override
    protected String getSmsLoginText() {
        return this.getString(R.string.psdk_login_by_sms_phone);
    }

    /**
     * The region picker is hidden because the area code does not apply to email; source 3 is
     * passed to the other-login-way view.
     */
    @Override
    protected void initOtherLoginWay() {
        regionView.setVisibility(View.GONE);
        otherLoginWayView.setupWithSource(this, thirdPartyLogin, 3, getPageId());
    }

    /**
     * Text that does not match an email address still falls through to the area-code length rule,
     * so with areaCode "86" any 11-character entry passes.
     */
    @Override
    protected boolean isEmailMode() {
        return true;
    }

    @Override
    protected void initEditText(EditText et) {
        et.setHint(this.activity.getString(R.string.psdk_phone_my_account_email_hint2));
        et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }
}
