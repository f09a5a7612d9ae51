/*
 * Reads a phone number from a FeedbackDialog on click and, when there is one, closes the dialog
 * and has the handler show it.
 */
package account.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;

class InputConfirmListener implements DialogInterface.OnClickListener {
    final FeedbackDialog handler;
    final Activity activity;

    InputConfirmListener(FeedbackDialog feedbackDialog, Activity act) {
        handler = feedbackDialog;
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String phoneNum = handler.getPhoneNum();
        // Empty input returns early and leaves the dialog open.
        if (phoneNum.length() == 0)
            return;
        dialog.dismiss();
        handler.showMessage(activity, phoneNum);
    }
}
