/*
 * Dismiss listener for the error dialog from the third-party callback's onJsResult: when the
 * dialog goes away, the activity finishes only if the session is uploaded.
 */
package com.iqiyi.pui.lite;

import android.content.DialogInterface;

class LiteDismissListener implements DialogInterface.OnDismissListener {

    final LiteThirdLoginCallback callback;

    LiteDismissListener(LiteThirdLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        callback.finishIfLoggedIn();
    }
}
