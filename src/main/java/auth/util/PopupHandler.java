/*
 * Contract for UI feedback: a popup for a URL in an activity with a dismiss listener, a plain
 * message, or an error message with its code.
 */
package auth.util;

import android.app.Activity;
import android.content.DialogInterface;

public interface PopupHandler
{
    void showPopup(Activity activity, String url, DialogInterface.OnDismissListener listener);

    void showMessage(String msg);

    void showError(String msg, String code);
}
