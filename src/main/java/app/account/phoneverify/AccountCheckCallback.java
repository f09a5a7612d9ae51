/*
 * Relays the reply of an HTTP call made for VerifyCodeFragment: a success result is cast to a
 * String token and passed to AccountService.switchAccount, whose outcome LoginCallback handles
 * with this object as its parent, while an error is reported back to the fragment.
 */
package app.account.phoneverify;

import passport.http.HttpCallback;
import account.helper.LoginHelper;
import app.passport.core.account.AccountService;
import auth.util.ToastUtils;
import org.velreren.android.video.ui.account.Strings;

class AccountCheckCallback implements HttpCallback {
    final AccountService request;
    final VerifyCodeFragment owner;

    AccountCheckCallback(VerifyCodeFragment owner, AccountService request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void onSuccess(Object result) {
        LoginHelper.getInstance().setLevel(0);
        String token = (String) result;
        this.request.switchAccount(token, new LoginCallback(this));
    }

    @Override
    public void onError(Object error) {
        // A non-null error must be a String and reaches onVerifyFail only while the fragment is
        // added, otherwise nothing happens; a null error always gets the generic toast.
        if (error != null) {
            if (this.owner.isAdded()) {
                this.owner.activity.dismissLoadingBar();
                this.owner.handler.sendEmptyMessage(2);
                this.owner.onVerifyFail((String) error, (String) null);
            }
        } else {
            this.owner.activity.dismissLoadingBar();
            ToastUtils.showToast(this.owner.activity, Strings.psdk_tips_network_fail_and_try);
        }

    }
}
