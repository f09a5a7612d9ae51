package account.phoneverify;

import account.helper.LoginCallback;

/**
 * Turns LoginCallback results into VerifyCallback2 calls. A network failure gives an empty
 * code and message, and success gives an empty token.
 */
class BindStepCallback implements LoginCallback {
    final VerifyCallback2 callback;final PhoneAccountHelper owner;

    BindStepCallback(final PhoneAccountHelper owner, final VerifyCallback2 callback) {
        this.owner = owner;this.callback=callback;
    }

    @Override
    public void onFailure() {
        this.owner.callbackPair("", "", this.callback);
    }

    @Override
    public void onError(String code, String message) {
        this.owner.callbackPair(code, message, this.callback);
    }

    @Override
    public void onSuccess() {
        this.owner.callbackSingle("", this.callback);
    }
}
