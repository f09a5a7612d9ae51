/*
 * Receives a verify value for the inspection page: a result is stored as hiddenPhoneNum, and both
 * success and failure then call retryAfterDelay, so the page retries even when no value came back.
 */
package app.account.verify;

import account.phoneverify.VerifyValueCallback;

@SuppressWarnings({"ProtectedMemberInFinalClass", "unused", "NullableProblems"})
class ValueUpdateCallback implements VerifyValueCallback {

    final PhoneSafetyInspectionUI page;

    ValueUpdateCallback(PhoneSafetyInspectionUI ui) {
        this.page = ui;
    }


    @Override
    public void onResult(String response) {
        page.hiddenPhoneNum = response;
        page.retryAfterDelay();
    }


    @Override
    public void onFailure(String code, String errorMsg) {
        page.retryAfterDelay();
    }
}
