package account.phoneverify;

import account.helper.LoginCallback;

/**
 * Turns LoginCallback results into VerifyValueCallback calls. A network failure gives an empty
 * code and message, and success gives an empty token.
 */
class BindStepCallback implements LoginCallback {
    final VerifyValueCallback callback;final PhoneAccountHelper owner;

    BindStepCallback(final PhoneAccountHelper owner, final VerifyValueCallback callback) {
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
