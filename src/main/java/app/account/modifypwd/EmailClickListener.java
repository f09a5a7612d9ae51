/*
 * Click handler for the email-sent page: it records a "go2mil" pingback under the page's rpage,
 * then opens the system web view at the mail URL the page builds from the registration token.
 */
package app.account.modifypwd;

import android.view.View;

import account.helper.LoginHelper;
import app.passport.settings.PingbackSender2;
import org.velreren.android.video.ui.account.passport.PassportHelper;

class EmailClickListener implements View.OnClickListener {
    final ModifyPwdEmailSentFragment page;

    EmailClickListener(ModifyPwdEmailSentFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        PingbackSender2.sendPagePingback("go2mil", page.getRpage());
        PassportHelper.openSystemWebview(page.getMailUrl(LoginHelper.getInstance().getRegToken()));
    }
}
