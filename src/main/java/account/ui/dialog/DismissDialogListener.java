/*
 * View click handler that only dismisses the dialog it was built with, whichever view was clicked.
 */
package account.ui.dialog;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener
    implements android.view.View.OnClickListener
{
    final Dialog dialog;

    DismissDialogListener(Dialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
