/*
 * Defers a sendPageRequest call that carries a phone and auth code, passing the callback through
 * to receive the result.
 */
package account.phoneverify;

/**
 * Calls sendPageRequest with an empty token, passing only phone and authCode.
 */
class DelayedSendWithArgsRunnable implements Runnable {
    final String phone;final String authCode;final PhoneAccountHelper owner;final VerifyValueCallback callback;

    DelayedSendWithArgsRunnable(final PhoneAccountHelper owner, final String phone, final String authCode, final VerifyValueCallback callback) {
        this.owner = owner;this.phone=phone;this.authCode=authCode;this.callback=callback;
    }

    @Override
    public void run() {
        // The token argument is empty here, whereas DelayedSendRunnable passes a token with an
        // empty phone and authCode.
        this.owner.sendPageRequest("", this.phone, this.authCode, this.callback);
    }
}
