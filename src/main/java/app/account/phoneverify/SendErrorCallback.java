/*
 * Failure hides the loading bar and shows the message. Success ignores the returned value and
 * calls loginByType with the phone number the helper already holds.
 */
package app.account.phoneverify;

import account.phoneverify.VerifyValueCallback;

class SendErrorCallback implements VerifyValueCallback {
    final PhoneVerifyHelper owner;

    SendErrorCallback(PhoneVerifyHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(String code, String message) {
        owner.activity.dismissLoadingBar();
        owner.showFailure(message);
    }

    @Override
    public void onResult(String nextPage) {
        owner.smsHelper.loginByType(owner.activity, owner.phoneNumber);
    }
}
