/*
 * Failure hides the loading bar and shows the message through the helper. Success posts a
 * PostRunnable through the SDK config, which then asks the helper to resend the code.
 */
package app.account.phoneverify;

import account.phoneverify.VerifyValueCallback;
import passport.api2.PassportSdk;

class ErrorCallback implements VerifyValueCallback {
    final PhoneVerifyHelper owner;

    ErrorCallback(PhoneVerifyHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(String code, String message) {
        owner.activity.dismissLoadingBar();
        owner.showFailure(message);
    }

    @Override
    public void onResult(String nextPage) {
        PassportSdk.getConfig().post(new PostRunnable(this));
    }
}
