/*
 * Runs fingerprint authentication with FingerprintManager and its own FingerprintDialogFragment,
 * because FingerprintManager shows no system UI. authenticate2 shows the dialog and wires it up
 * through DialogCallbackAdapter. The scan then starts in the dialog's onResume via authenticate3
 * and stops in onPause via cancelAuthentication. The inner callback shows each result in the
 * dialog and tells the listener about successes and errors. The cancelled flag and the shared
 * cancelSignal keep a cancel caused by a pause from being reported as an error.
 */
package app.fingerprint.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import app.passport.settings.ExceptionLogger;
import app.passport.settings.StringUtils;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.login.finger.PassportFingerLoginActivity;

public class FingerprintApi23Prompt implements FingerAuthenticator {

    private Activity activity;
    private FingerprintManager fingerprintManager;
    private FingerprintManager.AuthenticationCallback authCallback;
    CancellationSignal cancelSignal;
    private FingerprintDialogFragment dialog;
    FingerprintAuthenticator.AuthResultListener listener;
    private boolean cancelled;

    public FingerprintApi23Prompt(Activity activity) {
        this.authCallback = new FingerprintAuthCallback();
        this.activity = activity;
        this.fingerprintManager = getFingerprintManager(activity);
    }

    /**
     * Looks up the FingerprintManager only once and caches it in the field.
     */
    private FingerprintManager getFingerprintManager(Context context) {
        if (fingerprintManager == null) {
            fingerprintManager = context.getSystemService(FingerprintManager.class);
        }
        return fingerprintManager;
    }

    @SuppressLint("MissingPermission")
    final void authenticate3() {
        // Resetting the flag lets errors from this new scan reach the listener again.
        cancelled = false;
        // After a pause the signal is null, so each resume gets a fresh signal, since a cancelled
        // signal stays cancelled.
        if (cancelSignal == null) {
            cancelSignal = new CancellationSignal();
        }
        try {
            getFingerprintManager(activity).authenticate(null, cancelSignal, 0, authCallback, null);
        } catch (IllegalArgumentException | IllegalStateException e) {
            ExceptionLogger.logError("BiometricPromptApi23", e);
            if (activity instanceof PassportFingerLoginActivity) {
                activity.finish();
            }
        }
    }

    /**
     * Example: a pause during a scan cancels the signal, clears it and sets cancelled. The error
     * the manager reports for that cancel is then dropped in onAuthenticationError, and the next
     * resume starts over.
     */
    final void cancelAuthentication() {
        if (cancelSignal != null && !cancelSignal.isCanceled()) {
            cancelSignal.cancel();
            cancelSignal = null;
            cancelled = true;
        }
    }


    @Override
    public void authenticate2(CancellationSignal cancelSignal, FingerprintAuthenticator.AuthResultListener listener) {
        this.listener = listener;
        dialog = FingerprintDialogFragment.newInstance();

        DialogCallbackAdapter adapter = new DialogCallbackAdapter(this);
        dialog.setListener(adapter);

        dialog.show(activity.getFragmentManager(), "BiometricPromptApi23");
        // authenticate3 keeps this signal when it is not null; if it is null, authenticate3
        // creates its own.
        this.cancelSignal = cancelSignal;
    }

    private class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {

        private String message;

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            super.onAuthenticationError(errMsgId, errString);
            // Errors that follow cancelAuthentication are ignored, so a pause is not reported as a
            // failure.
            if (cancelled) {
                return;
            }
            dialog.showState(FingerprintDialogFragment.STATE_AUTH_ERROR, activity.getString(R.string.psdk_auth_finger_failed));
            listener.onError(errMsgId, String.valueOf(errString));
        }

        @Override
        public void onAuthenticationFailed() {
            super.onAuthenticationFailed();
            // Example: help code 5 stores its hint, so the next failure shows that hint. The
            // message is then cleared, so a later failure shows the default retry text.
            if (StringUtils.isEmpty(message)) {
                message = activity.getString(R.string.psdk_finger_auth_failed_once_again);
            }
            dialog.showState(FingerprintDialogFragment.STATE_AUTH_FAILED, message);
            message = "";
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            super.onAuthenticationHelp(helpMsgId, helpString);
            message = "";
            // only the "moved too fast" hint is kept for the next failure message
            if (helpMsgId == 5) {
                message = String.valueOf(helpString);
            }
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);
            dialog.showState(FingerprintDialogFragment.STATE_AUTH_SUCCEEDED, activity.getString(R.string.psdk_finger_auth_success));
            listener.onSuccess();
        }
    }
}
