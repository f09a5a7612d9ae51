/*
 * Receives a verify value check for the inspection page. Success sets bindPhoneEqualsMobile when
 * the page action code is 12, then calls onRetryResult; failure closes the loading bar and shows
 * the error message.
 */
package app.account.verify;

import account.phoneverify.VerifyValueCallback;

@SuppressWarnings({"ProtectedMemberInFinalClass", "unused", "NullableProblems"})
class VerifyCallback implements VerifyValueCallback {

    final PhoneSafetyInspectionUI page;

    VerifyCallback(PhoneSafetyInspectionUI ui) {
        this.page = ui;
    }


    @Override
    public void onResult(String response) {
        if (page.pageActionCode == 12) {
            page.bindPhoneEqualsMobile = true;
        }
        page.onRetryResult();
    }


    @Override
    public void onFailure(String code, String errorMsg) {
        page.activity.dismissLoadingBar();
        page.showErrorMessage(errorMsg);
    }
}
