package account.ui.dialog;

import android.content.DialogInterface;

final class DialogDismissListenerTwo
    implements android.content.DialogInterface.OnClickListener
{

    DialogDismissListenerTwo()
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
