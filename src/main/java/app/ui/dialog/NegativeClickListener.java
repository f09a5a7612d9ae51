/*
 * Handler create() installs on the negative button when a negative listener was set: it calls
 * builder.negativeListener with the dialog and -2 (DialogInterface.BUTTON_NEGATIVE), then
 * dismisses if builder.autoDismiss is true.
 */
package app.ui.dialog;

import android.view.View;

class NegativeClickListener implements View.OnClickListener {
    final CustomDialog.Builder builder;
    final CustomDialog dialog;

    NegativeClickListener(CustomDialog.Builder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.builder.negativeListener.onClick(this.dialog, -2);
        if (this.builder.autoDismiss) {
            this.dialog.dismiss();
        }

    }
}
