/*
 * Confirm-button handler that closes the RegisterSuccessDialog it was built with by calling that
 * dialog's public dismiss method.
 */
package account.ui.dialog;

import android.view.View;

class SuccessDialogConfirmListener
    implements android.view.View.OnClickListener
{
    final RegisterSuccessDialog successDialog;

    SuccessDialogConfirmListener(RegisterSuccessDialog registersuccessdialog)
    {
        super();
        successDialog = registersuccessdialog;
    }

    public void onClick(View view)
    {
        successDialog.dismiss();
    }
}
