/*
 * Dialog button handler whose only effect is to dismiss the dialog; the button index is ignored.
 */
package account.ui.dialog;

import android.content.DialogInterface;

final class DialogDismissListener
    implements android.content.DialogInterface.OnClickListener
{

    DialogDismissListener()
    {
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
