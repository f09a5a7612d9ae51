/*
 * Cancel button handler created by FeedbackDialog.show; clicking it only dismisses the dialog,
 * without reading the input or exporting logs.
 */
package account.ui.dialog;

import android.content.DialogInterface;

class FeedbackDialogCancelListener implements DialogInterface.OnClickListener
{
    final FeedbackDialog feedbackDialog;

    FeedbackDialogCancelListener(FeedbackDialog feedbackdialog)
    {
        super();
        feedbackDialog = feedbackdialog;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
