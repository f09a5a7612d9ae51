/*
 * Receives a token from an asynchronous call. A non-empty String token is posted through the
 * PassportSdk config to CodeResultRunnable, which calls fetchPage with the stored request code and
 * callback.
 */
package account.phoneverify;

import org.velreren.video.module.icommunication.Callback;

import passport.api2.PassportSdk;
import app.passport.settings.StringUtils;

class CodeResultCallback extends Callback {
    final VerifyValueCallback callback;final PhoneAccountHelper owner;final int requestCode;

    CodeResultCallback(final PhoneAccountHelper owner, final int requestCode, final VerifyValueCallback callback) {
        this.owner = owner;this.requestCode = requestCode;this.callback=callback;
    }

    @Override
    public void onSuccess(Object result) {
        // A null or non-String result fails this instanceof check and, like an empty token,
        // reports failure with an empty code and message.
        if (result instanceof String) {
            String token = (String) result;
            if (!StringUtils.isEmpty(token)) {
                PassportSdk.getConfig().post(new CodeResultRunnable(this, token));
            } else {
                this.owner.callbackPair("", "", this.callback);
            }
        } else {
            this.owner.callbackPair("", "", this.callback);
        }
    }
}
