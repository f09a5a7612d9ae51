package passport.module;

import app.passport.core.account.AccountCallback;
import app.passport.core.account.AccountData;

import org.velreren.video.module.icommunication.Callback;

/**
 * Hands the multi-account check to a module callback: the account data on success; a switch
 * reply succeeds with its new token, or fails with the server's message.
 */
class MultiAccountAdapter implements AccountCallback {
    final PassportModule4 module;
    final Callback callback;

    MultiAccountAdapter(PassportModule4 module, Callback callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void onAccountData(AccountData accountData) {
        if (callback != null) {
            callback.onSuccess(accountData);
        }
    }

    @Override
    public void onSwitchReturn(String code, String msg, String token2) {
        if (callback == null) {
            return;
        }
        if (token2 != null && !token2.isEmpty()) {
            callback.onSuccess(token2);
        } else {
            callback.onFail(msg);
        }
    }
}
