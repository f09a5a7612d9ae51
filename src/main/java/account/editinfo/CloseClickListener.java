/*
 * Dismisses the selector dialog on click without reporting any choice to its result listener.
 */
package account.editinfo;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final SelectorDialog dialog;

    CloseClickListener(SelectorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
