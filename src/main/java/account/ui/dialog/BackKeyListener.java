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
     * Keycode 4 is KEYCODE_BACK; consuming it means back never closes the dialog, while other keys
     * pass through.
     */
    public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
    {
        if (i == 4)
        {
            return true;
        } else
        {
            return false;
        }
    }
}
