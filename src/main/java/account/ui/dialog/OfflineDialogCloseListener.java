package account.ui.dialog;

import android.view.View;

/**
 * Left-button handler of OfflineDialogFragment; it only calls dismiss() on it and sends no pingback.
 */
class OfflineDialogCloseListener
    implements android.view.View.OnClickListener
{
    final OfflineDialogFragment offlineDialog;

    OfflineDialogCloseListener(OfflineDialogFragment offlinedialogfragment)
    {
        super();
        offlineDialog = offlinedialogfragment;
    }

    public void onClick(View view)
    {
        offlineDialog.dismiss();
    }
}
