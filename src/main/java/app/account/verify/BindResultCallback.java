/*
 * Ends the user-info refresh that finishPhoneChange starts when it has no token. Failure, error
 * and success all call showBindSuccess with the flag fixed at construction, so the page moves on
 * to 6007 whatever the request returns.
 */
package app.account.verify;

import account.helper.LoginCallback;
import org.velreren.android.video.ui.account.base.AnimatableBaseActivity;

@SuppressWarnings({"unused", "ProtectedMemberInFinalClass", "NullableProblems"})
final class BindResultCallback implements LoginCallback {

    final AnimatableBaseActivity page;

    // True picks the bind-success toast, false the change-success toast.
    final boolean bindSuccess;


    BindResultCallback(AnimatableBaseActivity page, boolean state) {
        this.page = page;
        this.bindSuccess = state;
    }


    @Override
    public void onFailure() {
        AccountBindHelper.showBindSuccess(page, bindSuccess);
    }


    @Override
    public void onError(String code, String message) {
        AccountBindHelper.showBindSuccess(page, bindSuccess);
    }


    @Override
    public void onSuccess() {
        AccountBindHelper.showBindSuccess(page, bindSuccess);
    }
}
