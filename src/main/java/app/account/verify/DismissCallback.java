/*
 * Makes PhoneSafetyInspectionUI run onReload whenever the dialog closes, whether by a button or by
 * being cancelled.
 */
package app.account.verify;

import android.content.DialogInterface;

@SuppressWarnings({"ProtectedMemberInFinalClass", "NullableProblems"})
class DismissCallback implements DialogInterface.OnDismissListener {

    final PhoneSafetyInspectionUI page;

    DismissCallback(PhoneSafetyInspectionUI ui) {
        this.page = ui;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        page.onReload();
    }
}
