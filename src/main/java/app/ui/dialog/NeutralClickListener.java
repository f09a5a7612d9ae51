/*
 * Handler create() installs on the neutral button when a neutral listener was set: it calls
 * builder.neutralListener with the dialog and -3 (DialogInterface.BUTTON_NEUTRAL), then dismisses
 * if builder.autoDismiss is true.
 */
package app.ui.dialog;

import android.view.View;

class NeutralClickListener implements View.OnClickListener {
    final CustomDialog.Builder builder;
    final CustomDialog dialog;

    NeutralClickListener(CustomDialog.Builder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.builder.neutralListener.onClick(this.dialog, -3);
        if (this.builder.autoDismiss) {
            this.dialog.dismiss();
        }

    }
}
