/*
 * Click handler that closes its dialog, sends a page pingback tagging the bind-account choice
 * under new_account, then passes the same clicked view on to an optional caller listener.
 */
package account.ui.dialog;

import android.app.Dialog;
import android.view.View;

import app.passport.settings.PingbackSender2;

final class BindAccountClickListener
    implements android.view.View.OnClickListener
{

    final Dialog dialog;
    final android.view.View.OnClickListener listener;

    BindAccountClickListener(Dialog dialog, android.view.View.OnClickListener onclicklistener)
    {
        super();
        this.dialog = dialog;
        listener = onclicklistener;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
        PingbackSender2.sendPagePingback("bind_account", "new_account");
        // A null listener is allowed; the dialog still closes and the pingback is still sent.
        if (listener != null)
        {
            listener.onClick(view);
        }
    }
}
