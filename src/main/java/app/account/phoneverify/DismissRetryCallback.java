/*
 * Verification callback that hides the loading bar, then shows the helper's forbidden state once
 * verification completes.
 */
package app.account.phoneverify;

import account.phoneverify.VerifyCallback;

class DismissRetryCallback implements VerifyCallback {
    final PhoneVerifyHelper owner;

    DismissRetryCallback(PhoneVerifyHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onVerified() {
        owner.activity.dismissLoadingBar();
        owner.showForbidden();
    }
}
