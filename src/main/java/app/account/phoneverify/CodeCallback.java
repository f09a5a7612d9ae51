/*
 * On success, stores the returned value as the helper's phone number and requests a verify code
 * for it. On failure, hides the loading bar and returns to phone editing.
 */
package app.account.phoneverify;

import account.phoneverify.VerifyValueCallback;

class CodeCallback implements VerifyValueCallback {
    final PhoneVerifyHelper owner;

    CodeCallback(PhoneVerifyHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(String code, String message) {
        owner.activity.dismissLoadingBar();
        owner.showEditPhone();
    }

    @Override
    public void onResult(String nextPage) {
        owner.phoneNumber = nextPage;
        owner.requestVerifyCode(nextPage);
    }
}
