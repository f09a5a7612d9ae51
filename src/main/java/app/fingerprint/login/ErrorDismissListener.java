/*
 * Once the error dialog from FingerResponseLoginCallback is dismissed, passes the stored error
 * code and message on as the login result, then finishes the callback's activity.
 */
package app.fingerprint.login;

import android.content.DialogInterface;

class ErrorDismissListener implements DialogInterface.OnDismissListener {

    final FingerResponseLoginCallback callback;
    final String code;
    final String message;

    ErrorDismissListener(FingerResponseLoginCallback callback, String code, String message) {
        this.callback = callback;
        this.code = code;
        this.message = message;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        FingerLoginHelper.dispatchLoginResult(code, message);
        callback.activity.finish();
    }
}
