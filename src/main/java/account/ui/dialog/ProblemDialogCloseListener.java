/*
 * Exit-button handler for ProblemDialog that reaches into its package-visible dialog field and
 * dismisses it directly.
 */
package account.ui.dialog;

import android.view.View;

class ProblemDialogCloseListener
    implements android.view.View.OnClickListener
{
    final ProblemDialog problemDialog;

    ProblemDialogCloseListener(ProblemDialog problemdialog)
    {
        super();
        problemDialog = problemdialog;
    }

    public void onClick(View view)
    {
        problemDialog.dialog.dismiss();
    }
}
