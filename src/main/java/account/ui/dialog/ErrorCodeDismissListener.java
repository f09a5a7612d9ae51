/*
 * Dialog button handler that reports which error code the user acknowledged, then dismisses the
 * dialog.
 */
package account.ui.dialog;

import android.content.DialogInterface;

import auth.util.PassportPingback;
import app.passport.settings.PingbackSender2;

final class ErrorCodeDismissListener implements android.content.DialogInterface.OnClickListener
{

    final String code;
    final String tip;

    ErrorCodeDismissListener(String code, String tip)
    {
        super();
        this.code = code;
        this.tip = tip;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // A null code skips all reporting, but the dialog is still dismissed.
        if (code != null) {
            // P00117 gets its own page pingback; any other code is reported together with the tip
            // and a fixed "1/1" value.
            if ("P00117".equals(code)) {
                PingbackSender2.sendPagePingback("psprt_ok", "al_ronpwd");
            } else {
                PassportPingback.reportPsprtEvent(tip, new String[] { code, "1/1" });
            }
        }
        dialoginterface.dismiss();
    }
}
