package account.ui.dialog;

import android.content.DialogInterface;

final class OnDismissDialogOkListener
    implements android.content.DialogInterface.OnClickListener
{

    OnDismissDialogOkListener()
    {
    }

    /**
     * Dismisses the dialog regardless of which button index i was pressed.
     */
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
