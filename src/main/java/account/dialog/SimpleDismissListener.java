package account.dialog;

import android.content.DialogInterface;

/**
 * Simple OnClickListener that just dismisses the dialog (used in showErrorDialog).
 */
final class SimpleDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing fires the OnDismissListener that showErrorDialog sets.
        dialog.dismiss();
    }
}
