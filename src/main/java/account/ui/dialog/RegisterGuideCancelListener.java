/*
 * Cancel adapter for a dialog button: it dismisses the dialog, then calls the optional view
 * listener with null, because the dialog callback has no View to give.
 */
package account.ui.dialog;

import android.content.DialogInterface;

final class RegisterGuideCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    final android.view.View.OnClickListener listener;

    RegisterGuideCancelListener(android.view.View.OnClickListener onclicklistener)
    {
        super();
        listener = onclicklistener;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        if (listener != null)
        {
            listener.onClick(null);
        }
    }
}
