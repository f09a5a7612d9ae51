package account.ui.dialog;

import android.content.DialogInterface;

final class DialogDismissListenerThree
    implements android.content.DialogInterface.OnClickListener
{

    DialogDismissListenerThree()
    {
    }

    /**
     * Dismisses the dialog for any button index i.
     */
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
