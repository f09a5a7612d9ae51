/*
 * Handler create() installs on the positive button when a positive listener was set: it calls
 * builder.positiveListener with the dialog and -1 (DialogInterface.BUTTON_POSITIVE), then
 * dismisses if builder.autoDismiss is true.
 */
package app.ui.dialog;

import android.view.View;

class PositiveClickListener implements View.OnClickListener {
    final CustomDialog.Builder builder;
    final CustomDialog dialog;

    PositiveClickListener(CustomDialog.Builder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.builder.positiveListener.onClick(this.dialog, -1);
        if (this.builder.autoDismiss) {
            this.dialog.dismiss();
        }

    }
}
