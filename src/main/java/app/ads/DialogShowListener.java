/*
 * When the dialog becomes visible, calls the owner's showKeyboard with the owner's activity.
 */
package app.ads;

import android.content.DialogInterface;

class DialogShowListener implements DialogInterface.OnShowListener {

    final CalendarSubscribe owner;

    DialogShowListener(CalendarSubscribe owner) {
        this.owner = owner;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        owner.showKeyboard(owner.activity);
    }
}
