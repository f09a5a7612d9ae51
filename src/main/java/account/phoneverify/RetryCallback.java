/*
 * Reruns verifyPhone after extra verification, using the helper and callback stored in
 * VerifyResultCallback.
 */
package account.phoneverify;

class RetryCallback implements VerifyCallback {

    final VerifyResultCallback resultCallback;

    RetryCallback(VerifyResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void onVerified() {
        this.resultCallback.verifyHelper.verifyPhone(this.resultCallback.callback);
    }
}
