/*
 * Starts a cancellable fingerprint check that reports through the given listener.
 */
package app.fingerprint.login;

import android.os.CancellationSignal;

interface FingerAuthenticator {
    void authenticate2(CancellationSignal cancellationSignal, FingerprintAuthenticator.AuthResultListener authResultListener);
}
