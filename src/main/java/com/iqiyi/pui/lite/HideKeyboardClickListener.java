/*
 * Click handler that hides the soft keyboard for the QR login page's activity first, and then
 * removes that page.
 */
package com.iqiyi.pui.lite;

import android.view.View;

import lite.verify.LiteLoginRouter;

class HideKeyboardClickListener implements View.OnClickListener {
    final QrLoginFragment page;

    HideKeyboardClickListener(QrLoginFragment qrLoginFragment) {
        this.page = qrLoginFragment;
    }

    @Override
    public void onClick(View view) {
        LiteLoginRouter.hideKeyboard(this.page.activity);
        this.page.removeSelf();
    }
}
