/*
 * Adapts a LoginCallback to a VerifyValueCallback through the owner. A network failure becomes an
 * empty code and message, an error passes its code and message, and success reports an empty
 * token.
 */
package account.phoneverify;

import account.helper.LoginCallback;

class ResultStepCallback implements LoginCallback {
    final VerifyValueCallback callback;final PhoneAccountHelper owner;

    ResultStepCallback(final PhoneAccountHelper owner, final VerifyValueCallback callback) {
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
