/*
 * Turns the result of an interflow login attempt into verification-dialog steps and a Callback
 * result. Every outcome first calls startVerificationDialog(1, null) and then a second code chosen
 * by the outcome. Only onSuccess reports to the callback, and it tolerates a null callback. The
 * forceLogin flag only picks which dialog code follows a login that did not take effect.
 */
package passport.module;

import org.velreren.video.module.icommunication.Callback;

import account.helper.LoginCallback;
import org.velreren.android.video.ui.account.passport.PassportHelper;

class InterflowCallbackListener implements LoginCallback {
    final PassportModule4 module;
    final Callback callback;
    final boolean forceLogin;

    InterflowCallbackListener(PassportModule4 module, Callback callback, boolean forceLogin) {
        this.module = module;
        this.callback = callback;
        this.forceLogin = forceLogin;
    }

    @Override
    public void onFailure() {
        // onFailure never reports to the callback; it only shows code 4 with no message.
        PassportHelper.startVerificationDialog(1, null);
        PassportHelper.startVerificationDialog(4, null);
    }

    @Override
    public void onError(String responseCode, String msg) {
        PassportHelper.startVerificationDialog(1, null);
        // Only the exact response code "A00101" gets dialog 3. Any other code, including null,
        // gets dialog 4 with the server message passed through.
        if ("A00101".equals(responseCode)) {
            PassportHelper.startVerificationDialog(3, null);
        } else {
            PassportHelper.startVerificationDialog(4, msg);
        }
    }

    @Override
    public void onSuccess() {
        PassportHelper.startVerificationDialog(1, null);
        // The attempt returned normally, but login status is read again from AccountState. Only a
        // status of 1 counts as logged in; any other value fails the callback.
        if (AccountState.getLoginStatus() == 1) {
            PassportHelper.startVerificationDialog(5, null);
            if (callback != null) {
                callback.onSuccess(null);
            }
        } else if (forceLogin) {
            // When login is not in effect, the callback is failed before the dialog is shown. In
            // the logged-in branch the callback succeeds after dialog 5.
            if (callback != null) {
                callback.onFail(null);
            }
            PassportHelper.startVerificationDialog(2, null);
        } else {
            if (callback != null) {
                callback.onFail(null);
            }
            PassportHelper.startVerificationDialog(6, null);
        }
    }
}
