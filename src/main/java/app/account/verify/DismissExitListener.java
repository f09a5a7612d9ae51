/*
 * Serves as the dismiss listener for the error dialog of SecurityInspectCallback: closing that
 * dialog in any way backs out through the inspection page's activity handleBackPress.
 */
package app.account.verify;

import android.content.DialogInterface;

@SuppressWarnings({"ProtectedMemberInFinalClass", "NullableProblems"})
class DismissExitListener implements DialogInterface.OnDismissListener {

    final SecurityInspectCallback owner;


    DismissExitListener(SecurityInspectCallback callback) {
        this.owner = callback;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.page.activity.handleBackPress();
    }
}
