/*
 * Click handler that dismisses its dialog first and then hands the clicked view to an optional
 * listener, so the caller's action runs after the dialog has closed.
 */
package account.ui.dialog;

import android.app.Dialog;
import android.view.View;

final class ChoiceDialogFirstListener
    implements android.view.View.OnClickListener
{

    final Dialog dialog;
    final android.view.View.OnClickListener listener;

    ChoiceDialogFirstListener(Dialog dialog, android.view.View.OnClickListener onclicklistener)
    {
        super();
        this.dialog = dialog;
        listener = onclicklistener;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
        if (listener != null)
        {
            listener.onClick(view);
        }
    }
}
