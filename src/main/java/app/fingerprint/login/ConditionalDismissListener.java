/*
 * Dismiss handler that reports a stored title and message only when the shared callback state
 * marks the flow as fingerprint-started, then closes the activity held in that state.
 */
package app.fingerprint.login;

import android.content.DialogInterface;

class ConditionalDismissListener implements DialogInterface.OnDismissListener {
    final FingerLoginHelper.SmsCallback state;
    final String title;
    final String message;

    ConditionalDismissListener(FingerLoginHelper.SmsCallback state, String title, String message) {
        this.state = state;
        this.title = title;
        this.message = message;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Other flows skip the report but still reach the finish call below.
        if (state.fromFinger) {
            FingerLoginHelper.dispatchLoginResult(title, message);
        }
        FingerLoginHelper.finishFingerActivity(state.activity);
    }
}
