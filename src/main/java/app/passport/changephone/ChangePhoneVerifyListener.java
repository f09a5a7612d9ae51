/*
 * Continues after the hidden-number fetch. A result is stored on the fragment and used for the
 * SMS-code request. Failure dismisses the loading bar and opens the manual form.
 */
package app.passport.changephone;

import account.phoneverify.VerifyValueCallback;

class ChangePhoneVerifyListener implements VerifyValueCallback {

    final ChangePhoneFragment owner;

    ChangePhoneVerifyListener(ChangePhoneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String hiddenNum) {
        owner.hiddenPhoneNum = hiddenNum;
        owner.requestSmsCode(owner.activity, hiddenNum);
    }

    @Override
    public void onFailure(String msg, String code) {
        owner.activity.dismissLoadingBar();
        owner.showChangePhoneView();
    }

}
