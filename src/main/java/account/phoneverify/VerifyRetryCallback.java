/*
 * Handles the checkPhone call made by verifyByCode. Any result logs in with the stored smsCode
 * rather than the response, and a failure hides the loading bar and shows the verify-failed
 * dialog.
 */
package account.phoneverify;

class VerifyRetryCallback implements VerifyValueCallback {
    final PhoneVerifyFragment fragment;

    VerifyRetryCallback(PhoneVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String responseCode) {
        fragment.verifyService.loginByType(fragment.activity, fragment.smsCode);
    }

    @Override
    public void onFailure(String code, String msg) {
        fragment.activity.dismissLoadingBar();
        fragment.showVerifyFailed(msg);
    }
}
