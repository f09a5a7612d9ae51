/*
 * Picks a fingerprint prompt for the running Android version and passes authentication requests,
 * with a result listener, through to it.
 */
package app.fingerprint.login;

import android.app.Activity;
import android.os.Build;
import android.os.CancellationSignal;

/**
 * Uses BiometricPrompt on API 28 and higher, and FingerprintManager
 * with its own dialog on API 23 and higher.
 */
public class FingerprintAuthenticator {

    private Activity activity;
    private FingerAuthenticator delegate;

    private FingerprintAuthenticator(Activity activity) {
        this.activity = activity;
        // The API 28 check comes first, so a device on 28 or higher uses BiometricPrompt even
        // though it also passes the 23 check. Below 23 the delegate stays null, so call
        // authenticate only on 23 or higher.
        if (supportsBiometricApi28()) {
            delegate = new BiometricApi28Prompt(activity);
        } else if (supportsFingerprintApi23()) {
            delegate = new FingerprintApi23Prompt(activity);
        }
    }

    public static FingerprintAuthenticator create(Activity activity) {
        return new FingerprintAuthenticator(activity);
    }

    private boolean supportsFingerprintApi23() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
    }

    private boolean supportsBiometricApi28() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P);
    }

    public void authenticate(CancellationSignal cancelSignal,
                             AuthResultListener listener) {
        delegate.authenticate2(cancelSignal, listener);
    }

    public void authenticate(AuthResultListener listener) {
        // The one-argument form makes a fresh signal for each call.
        authenticate(new CancellationSignal(), listener);
    }

    public interface AuthResultListener {
        void onSuccess();

        void onError(int errorCode, String errorMessage);

        void onFailure();

        void onCancel();
    }

}
