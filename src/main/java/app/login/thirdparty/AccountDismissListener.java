package app.login.thirdparty;

import android.view.View;

/**
 * Closing the account picker without choosing an account ends the Xiaomi sign-in the way a
 * single account does.
 */
class AccountDismissListener implements View.OnClickListener {
    final ThirdPartyLoginHandler owner;

    AccountDismissListener(ThirdPartyLoginHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finishOnFailure();
    }
}
