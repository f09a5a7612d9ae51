/*
 * Click handler that reports a login-cancel pingback with an empty string argument, whatever view
 * is clicked.
 */
package account.ui.dialog;

import android.view.View;

import app.passport.settings.PingbackSender;

final class EmptyLogClickListener
    implements android.view.View.OnClickListener
{

    EmptyLogClickListener()
    {
    }

    public void onClick(View view)
    {
        PingbackSender.sendLoginCancel("");
    }
}
