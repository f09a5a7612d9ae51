/*
 * Runs fingerprint authentication through the platform BiometricPrompt. The constructor builds the
 * prompt once, with a title, a description and a cancel button handled by CancelClickListener.
 * authenticate2 stores the result listener and a cancellation signal, then starts authentication
 * with a signature-backed CryptoObject. The inner callback turns prompt results into listener
 * calls and cancels the shared signal after a success or an error. The listener and signal fields
 * are package-visible so CancelClickListener can reach them.
 */
package app.fingerprint.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;

import app.passport.settings.ExceptionLogger;
import com.iqiyi.passportsdk.thirdparty.finger.FingerKeystoreHelper;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.login.finger.PassportFingerLoginActivity;

public class BiometricApi28Prompt implements FingerAuthenticator {

    private Activity activity;
    private BiometricPrompt prompt;
    CancellationSignal cancelSignal;
    FingerprintAuthenticator.AuthResultListener listener;

    public BiometricApi28Prompt(Activity activity) {
        this.activity = activity;

        prompt = (new BiometricPrompt.Builder(activity))
                .setTitle(activity.getString(R.string.psdk_login_by_finger))
                .setDescription("Touch the fingerprint sensor")
                .setSubtitle("")
                .setNegativeButton(activity.getString(R.string.psdk_phone_my_account_cancel),
                        activity.getMainExecutor(), new CancelClickListener(this)).build();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void authenticate2(CancellationSignal cancelSignal, FingerprintAuthenticator.AuthResultListener listener) {
        this.listener = listener;
        this.cancelSignal = cancelSignal;
        // A null signal from the caller is replaced, because the callbacks and the cancel button
        // call cancel on this field without a null check.
        if (this.cancelSignal == null) {
            this.cancelSignal = new CancellationSignal();
        }
        try {
            prompt.authenticate(new BiometricPrompt.CryptoObject(FingerKeystoreHelper.createSignature()),
                    this.cancelSignal, activity.getMainExecutor(), new BiometricAuthCallback());
        } catch (IllegalArgumentException | IllegalStateException e) {
            ExceptionLogger.logError("BiometricPromptApi28---->", e);
            // If the prompt can't start, only a fingerprint login activity is closed, so it is not
            // left waiting. Other activities stay open, and the listener is not told.
            if (activity instanceof PassportFingerLoginActivity) {
                activity.finish();
            }
        }
    }

    private class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {
        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            super.onAuthenticationError(errorCode, errString);
            cancelSignal.cancel();
            // 10: the user canceled the prompt
            if (errorCode == 10) {
                if (listener != null) {
                    listener.onCancel();
                }
            } else if (listener != null) {
                listener.onError(errorCode, String.valueOf(errString));
            }
        }

        @Override
        public void onAuthenticationFailed() {
            super.onAuthenticationFailed();
        }

        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
            super.onAuthenticationHelp(helpCode, helpString);
        }

        @Override
        public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);
            if (listener != null) {
                listener.onSuccess();
            }
            // The signal is cancelled after the listener runs, which ends this authentication
            // session.
            cancelSignal.cancel();
        }
    }
}
