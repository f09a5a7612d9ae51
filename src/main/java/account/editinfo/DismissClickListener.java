/*
 * Dismisses the selector dialog and reports a negative choice to its result listener, the opposite
 * of ChainedClickListener.
 */
package account.editinfo;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final SelectorDialog dialog;

    DismissClickListener(SelectorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        if (this.dialog.resultListener != null) {
            this.dialog.resultListener.reportPositionChoice(false);
        }
    }
}
