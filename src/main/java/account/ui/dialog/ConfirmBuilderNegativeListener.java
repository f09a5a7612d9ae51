/*
 * Adapts a view click listener to a dialog button: it dismisses the dialog, then calls the
 * optional listener with a null view, because no View exists in this callback.
 */
package account.ui.dialog;

import android.content.DialogInterface;

final class ConfirmBuilderNegativeListener
    implements android.content.DialogInterface.OnClickListener
{

    final android.view.View.OnClickListener listener;

    ConfirmBuilderNegativeListener(android.view.View.OnClickListener onclicklistener)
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
