/*
 * Holds an auth mode and a caller callback for one fingerprint authentication. create sets both.
 * start builds a FingerprintAuthenticator for the activity and runs it with a FingerAuthCallback
 * bound to this session. The notify methods forward outcomes to a given callback and do nothing
 * when it is null.
 */
package app.fingerprint.login;

import android.app.Activity;

public class FingerAuthSession {

    int mode;
    AuthCallback callback;

    public interface AuthCallback {
        void onSuccess(String cookieKey, String cookieValue);

        void onFailure();

        void onInvalid();

        void onCancel();
    }

    public static FingerAuthSession create(int authMode, AuthCallback callback) {
        FingerAuthSession session = new FingerAuthSession();
        session.setMode(authMode);
        session.setCallback(callback);
        return session;
    }

    private void setCallback(AuthCallback callback) {
        this.callback = callback;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Call start only on API 23 or higher, because FingerprintAuthenticator has no delegate below
     * that.
     */
    public void start(Activity activity) {
        FingerprintAuthenticator authenticator = FingerprintAuthenticator.create(activity);
        authenticator.authenticate(new FingerAuthCallback(this));
    }

    final void notifySuccess(AuthCallback callback) {
        if (callback != null) {
            callback.onFailure();
        }
    }

    final void notifyFailure(AuthCallback callback) {
        if (callback != null) {
            callback.onInvalid();
        }
    }

    void notifyCancel(AuthCallback callback) {
        if (callback != null) {
            callback.onCancel();
        }
    }

    final void notifyResult(AuthCallback callback, String key, String value) {
        if (callback != null) {
            callback.onSuccess(key, value);
        }
    }

}
