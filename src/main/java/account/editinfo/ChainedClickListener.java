package account.editinfo;

import android.view.View;

/**
 * Runs an optional wrapped click listener, then reports a positive choice to the dialog's result
 * listener.
 */
class ChainedClickListener implements View.OnClickListener {
    final SelectorDialog dialog;
    final View.OnClickListener listener;

    ChainedClickListener(SelectorDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }

        // Reported even when no wrapped listener was given.
        if (dialog.resultListener != null) {
            dialog.resultListener.reportPositionChoice(true);
        }
    }
}
