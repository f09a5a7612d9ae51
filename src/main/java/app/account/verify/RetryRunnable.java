/*
 * Calls recheck on the inspection page only when its isDone check passes; otherwise a run has no
 * effect.
 */
package app.account.verify;

@SuppressWarnings({"ProtectedMemberInFinalClass", "NullableProblems"})
class RetryRunnable implements Runnable {

    final PhoneSafetyInspectionUI page;

    RetryRunnable(PhoneSafetyInspectionUI ui) {
        this.page = ui;
    }


    @Override
    public void run() {
        if (page.isDone()) {
            page.recheck();
        }
    }
}
