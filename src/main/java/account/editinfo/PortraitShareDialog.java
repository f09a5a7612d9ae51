package account.editinfo;

import app.passport.core.account.AccountCallback;
import app.passport.core.account.AccountData;

/**
 * Answer to the multi-account check made before the avatar can be changed by a user who isn't
 * fully signed in: the page then goes on as the login-status check says (VerifyCallback).
 */
class PortraitShareDialog implements AccountCallback {
    final PhoneEditPersonalInfoPage page;

    PortraitShareDialog(PhoneEditPersonalInfoPage page) {
        this.page = page;
    }

    @Override
    public void onAccountData(AccountData accountData) {
        new VerifyCallback(page).onSuccess();
    }

    @Override
    public void onSwitchReturn(String code, String msg, String token2) {
    }
}
