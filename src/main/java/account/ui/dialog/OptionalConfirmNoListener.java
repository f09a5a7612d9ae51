package account.ui.dialog;

import android.content.DialogInterface;

final class OptionalConfirmNoListener
    implements android.content.DialogInterface.OnClickListener
{

    OptionalConfirmNoListener()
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
