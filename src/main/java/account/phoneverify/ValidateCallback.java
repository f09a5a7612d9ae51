/*
 * Turns a String result into a VerifyValueCallback outcome. A non-empty result goes to
 * callbackSingle as the token, while an empty result or onFail reports callbackPair with an empty
 * code and message.
 */
package account.phoneverify;

import org.velreren.video.module.icommunication.Callback;

import app.passport.settings.StringUtils;

class ValidateCallback extends Callback<String> {
    final VerifyValueCallback callback;final PhoneAccountHelper owner;

    ValidateCallback(final PhoneAccountHelper owner, final VerifyValueCallback callback) {
        this.owner = owner;this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        if (!StringUtils.isEmpty(result)) {
            this.owner.callbackSingle(result, this.callback);
        } else {
            this.owner.callbackPair("", "", this.callback);
        }
    }

    @Override
    public void onFail(Object error) {
        // The error object is ignored, so every failure looks the same to the callback.
        this.owner.callbackPair("", "", this.callback);
    }
}
