package account.phoneverify;

/**
 * Calls sendPageRequest with only the token; phone and authCode are empty.
 */
class DelayedSendRunnable implements Runnable {
    final VerifyValueCallback callback;final PhoneAccountHelper owner;final String token;

    DelayedSendRunnable(final PhoneAccountHelper owner, final String token, final VerifyValueCallback callback) {
        this.owner = owner;this.token = token;this.callback=callback;
    }

    @Override
    public void run() {
        this.owner.sendPageRequest(this.token, "", "", this.callback);
    }
}
