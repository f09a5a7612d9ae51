/*
 * Click listener for the resend button; it asks SmsVerifyFragment to request a new SMS code.
 */
package app.multiaccount.ui;

import android.view.View;

class ResendClickListener implements View.OnClickListener {
    final SmsVerifyFragment outer;

    ResendClickListener(SmsVerifyFragment fragment) {
        outer = fragment;
    }

    @Override
    public void onClick(View view) {
        outer.sendSms();
    }
}
