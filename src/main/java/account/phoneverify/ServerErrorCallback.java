/*
 * Handles the carrier-phone request made for one-key verification. Any result, whatever its value,
 * posts a RetryVerifyTask through PassportSdk's config to run verifyByCode. A failure hides the
 * loading bar and shows the verify-failed dialog.
 */
package account.phoneverify;

import passport.api2.PassportSdk;

class ServerErrorCallback implements VerifyValueCallback {
    ServerErrorCallback(PhoneVerifyFragment fragment) {
        this.fragment = fragment;
    }

    final PhoneVerifyFragment fragment;

    @Override
    public void onResult(String responseCode) {
        PassportSdk.getConfig().post(new RetryVerifyTask(this));
    }

    @Override
    public void onFailure(String code, String msg) {
        fragment.activity.dismissLoadingBar();
        fragment.showVerifyFailed(msg);
    }
}
