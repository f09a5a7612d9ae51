/*
 * Resumes PhoneSafetyInspectionUI by calling its handleUiAction when continueOrJumpToVerify
 * receives this continuation.
 */
package app.account.verify;

@SuppressWarnings({"unused", "ProtectedMemberInFinalClass"})
class ProceedCallback implements Continuation {

    final PhoneSafetyInspectionUI page;

    ProceedCallback(PhoneSafetyInspectionUI ui) {
        this.page = ui;
    }


    @Override
    public void proceed() {
        page.handleUiAction();
    }
}
