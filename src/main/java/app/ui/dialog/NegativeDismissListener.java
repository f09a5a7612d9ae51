/*
 * Handler create() installs on the negative button when no negative listener was set; a click only
 * dismisses the dialog, and with autoDismiss false it does nothing.
 */
package app.ui.dialog;

import android.view.View;

class NegativeDismissListener implements View.OnClickListener {
    final CustomDialog.Builder builder;
    final CustomDialog dialog;

    NegativeDismissListener(CustomDialog.Builder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (this.builder.autoDismiss) {
            this.dialog.dismiss();
        }

    }
}
