/*
 * Starts the safety check by calling onStartCheck on the page; unlike the verify-button listeners,
 * it sends no pingback.
 */
package app.account.verify;

import android.view.View;

@SuppressWarnings({"ProtectedMemberInFinalClass", "NullableProblems"})
class SubmitClickListener implements View.OnClickListener {

    final PhoneSafetyInspectionUI page;

    SubmitClickListener(PhoneSafetyInspectionUI ui) {
        this.page = ui;
    }

    @Override
    public void onClick(View view) {
        page.onStartCheck();
    }
}
