package account.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener
    implements android.content.DialogInterface.OnKeyListener
{

    BackKeyListener()
    {
    }

    /**
     * Consuming KEYCODE_BACK means back never closes the dialog, while other keys pass through.
     */
    public boolean onKey(DialogInterface dialoginterface, int keyCode, KeyEvent keyevent)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            return true;
        } else
        {
            return false;
        }
    }
}
