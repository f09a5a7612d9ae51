/*
 * Receives the result of a fingerprint verification started by FingerprintToggleListener and
 * re-reads the finger-login state into the host fragment's text view.
 */
package app.account.security;

import account.helper.LoginCallback;

/**
 * Refreshes the finger login switch when the check finishes.
 */
class FingerprintCallback implements LoginCallback {
    private final FingerprintToggleListener owner;

    FingerprintCallback(FingerprintToggleListener owner) {this.owner = owner;}

    @Override public void onFailure() {
        // Skipped once the fragment is detached, because the activity and views it would touch may
        // be gone.
        if (!owner.host.isAdded()) {
            return;
        }
        // Failure is the only path here that dismisses the loading bar before the state update.
        owner.host.activity.dismissLoadingBar();
        owner.host.updateFingerLoginState(owner.host.activity, owner.host.fingerLoginText);
    }

    @Override public void onError(String code, String error) {
        if (!owner.host.isAdded()) {
            return;
        }
        owner.host.updateFingerLoginState(owner.host.activity, owner.host.fingerLoginText);
    }

    @Override public void onSuccess() {
        if (!owner.host.isAdded()) {
            return;
        }
        owner.host.updateFingerLoginState(owner.host.activity, owner.host.fingerLoginText);
    }
}
