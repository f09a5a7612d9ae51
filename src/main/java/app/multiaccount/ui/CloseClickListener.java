/*
 * Click listener that closes the SMS verify dialog through dismissDialog, which also finishes the
 * hosting activity.
 */
package app.multiaccount.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final SmsVerifyFragment outer;

    CloseClickListener(SmsVerifyFragment fragment) {
        outer = fragment;
    }

    @Override
    public void onClick(View view) {
        outer.dismissDialog();
    }
}
