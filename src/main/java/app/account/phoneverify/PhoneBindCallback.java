/*
 * Bind-phone result handler: success saves the returned value as the helper's phone number and
 * calls loginByType with it.
 */
package app.account.phoneverify;

import account.phoneverify.VerifyValueCallback;

class PhoneBindCallback implements VerifyValueCallback {
    final PhoneVerifyHelper owner;

    PhoneBindCallback(PhoneVerifyHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(String code, String message) {
        owner.activity.dismissLoadingBar();
        // G00000 routes by status with true, where ChangePhoneCallback passes false; any other
        // code returns to the edit-phone view.
        if ("G00000".equals(code)) {
            owner.routeByStatus(true);
        } else {
            owner.showEditPhone();
        }
    }

    @Override
    public void onResult(String nextPage) {
        // Assigned before loginByType so that the call reads the new number.
        owner.phoneNumber = nextPage;
        owner.smsHelper.loginByType(owner.activity, owner.phoneNumber);
    }
}
