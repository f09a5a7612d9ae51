/*
 * Receives the looked-up value for the entrance page. A result is stored as phoneNum and
 * verification is requested with it; failure falls back to normal verification.
 */
package app.account.modifypwd;

import account.phoneverify.VerifyValueCallback;

class BoundEmailCallback implements VerifyValueCallback {
    final ModifyPwdEntrancePage page;

    BoundEmailCallback(ModifyPwdEntrancePage page) {
        this.page = page;
    }


    @Override
    public void onResult(String s) {
        page.phoneNum = s;
        page.requestVerify(s);
    }

    @Override
    public void onFailure(String s, String s1) {
        page.activity.dismissLoadingBar();
        page.showNormalVerify();
    }
}
