package app.account.security;

import android.view.View;

class CancelClick implements View.OnClickListener {
    final VerifyCodeDialog dialog;

    CancelClick(VerifyCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Cancel only calls dialog.dismiss() and sends no request.
        dialog.dismiss();
    }
}
