/*
 * On a tap of the register title, applies CaptchaUtils' window style to the phone activity and
 * then passes the REGISTER page type's ordinal to setResult2 with null data.
 */
package app.login.pages;

import android.view.View;

import app.keyboard.CaptchaUtils;

import org.velreren.android.video.ui.account.PageType;
import org.velreren.android.video.ui.account.PhoneAccountActivity;

class RegisterClickListener implements View.OnClickListener {

    final BaseLoginPage page;
    final PhoneAccountActivity activity;

    RegisterClickListener(BaseLoginPage page, PhoneAccountActivity activity) {
        this.page = page;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CaptchaUtils.applyWindowStyle(activity);
        activity.setResult2(PageType.REGISTER.ordinal(), null);
    }
}
