/*
 * Reply to a verification request from the entrance page. Both outcomes dismiss the loading bar;
 * success opens the apply page and failure shows the second string as the error.
 */
package app.account.modifypwd;

import account.phoneverify.VerifyValueCallback;

class VerifyResultCallback implements VerifyValueCallback {
    final ModifyPwdEntrancePage page;

    VerifyResultCallback(ModifyPwdEntrancePage page) {
        this.page = page;
    }

    @Override
    public void onResult(String s) {
        page.activity.dismissLoadingBar();
        page.gotoApplyPage();
    }

    @Override
    public void onFailure(String s, String s1) {
        page.activity.dismissLoadingBar();
        page.showVerifyError(s1);
    }
}
