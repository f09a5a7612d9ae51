package account.dialog;

import android.content.DialogInterface;

/**
 * Simple OnClickListener that just dismisses the dialog (used in showDismissibleError).
 */
final class SimpleOkListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing fires the OnDismissListener that showDismissibleError sets.
        dialog.dismiss();
    }
}
