/*
 * Handles the email-verify button: it sends a pingback and branches on the action given at
 * construction.
 */
package app.account.verify;

import android.text.TextUtils;
import android.view.View;

import account.helper.LoginHelper;
import app.login.thirdparty.LoginErrorMapper;
import app.passport.settings.PingbackSender2;

@SuppressWarnings({"ProtectedMemberInFinalClass", "unused", "NullableProblems"})
class EmailVerifyClickListener implements View.OnClickListener {

    final PhoneSafetyInspectionUI page;

    final int action;

    EmailVerifyClickListener(PhoneSafetyInspectionUI parent, int type) {
        this.page = parent;
        this.action = type;
    }


    @Override
    public void onClick(View view) {
        PingbackSender2.sendPagePingback("modpsd_emailverify_button", "modpsd_noverify");
        // Action 9 with a stored phone key starts slide verification with the mapped page action
        // code and 102. Action 9 without a key falls through to case 5 and requests inspect info.
        // Any other action only records the pingback.
        switch (action) {
            case 9:
                String pin = LoginHelper.getInstance().getPhoneKey();
                if (!TextUtils.isEmpty(pin)) {
                    int code = LoginErrorMapper.mapLoginError(page.pageActionCode);
                    page.startSlideVerify(page.activity, code, 102, page, pin);
                    break;
                }
                // without a phone key, fall back to the inspect request
            case 5:
                page.requestInspectInfo();
                break;
            default:
                break;
        }
    }
}
