/*
 * Continues after the one-key carrier fetch. Success re-sends the SMS-code request with the
 * fragment's stored hidden number and ignores the result value. Failure dismisses the loading bar
 * and shows the error dialog.
 */
package app.passport.changephone;

import account.phoneverify.VerifyValueCallback;

class ChangePhoneRetryListener implements VerifyValueCallback {

    final ChangePhoneFragment owner;

    ChangePhoneRetryListener(ChangePhoneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String result) {
        owner.requestSmsCode(owner.activity, owner.hiddenPhoneNum);
    }

    @Override
    public void onFailure(String msg, String code) {
        owner.activity.dismissLoadingBar();
        owner.showErrorDialog(msg);
    }

}
