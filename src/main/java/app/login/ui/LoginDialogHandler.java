/*
 * Implements PopupHandler by passing each call to a dialog helper. showPopup opens an error dialog
 * on the given activity and forwards the dismiss callback. showMessage and showError start the
 * message and re-login dialog activities, passing null where an activity would go.
 */
package app.login.ui;

import android.app.Activity;
import android.content.DialogInterface;

import auth.util.PopupHandler;
import account.dialog.DialogUtils;

import org.velreren.android.video.ui.account.dialog.GuideReLoginActivity;
import org.velreren.android.video.ui.account.dialog.MsgDialogActivity;

/**
 * Handler for message and re-login dialog popups.
 */
final class LoginDialogHandler implements PopupHandler
{
    @Override
    public void showPopup(Activity activity, String message,
                          DialogInterface.OnDismissListener callback)
    {
        DialogUtils.showErrorDialog(activity, message, callback);
    }

    @Override
    public void showMessage(String message)
    {
        MsgDialogActivity.show(null, message);
    }

    @Override
    public void showError(String message, String details)
    {
        // Both the message and its details go to the re-login dialog.
        GuideReLoginActivity.show(null, message, details);
    }
}
