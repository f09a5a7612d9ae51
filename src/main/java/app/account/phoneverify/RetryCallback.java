/*
 * Verification callback that shows the helper's forbidden state on completion, without hiding the
 * loading bar as DismissRetryCallback does.
 */
package app.account.phoneverify;

import account.phoneverify.VerifyCallback;

class RetryCallback implements VerifyCallback {
    final PhoneVerifyHelper owner;

    RetryCallback(PhoneVerifyHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onVerified() {
        owner.showForbidden();
    }
}
