/*
 * Resend link in the verification dialog: asks the dialog for another SMS code through
 * sendInitialCode().
 */
package app.account.security;

import android.view.View;

class ResendClick implements View.OnClickListener {
    final VerifyCodeDialog dialog;

    ResendClick(VerifyCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.sendInitialCode();
    }
}
