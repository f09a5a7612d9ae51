/*
 * Closes the combined edit page's activity when the error dialog opened by NicknameUpdateCallback
 * is dismissed, reaching the page through the callback's owner.
 */
package app.account.profileinfo;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
    final NicknameUpdateCallback owner;

    DismissListener(NicknameUpdateCallback o) {
        owner = o;
    }

    @Override
    public void onDismiss(DialogInterface discardedParam) {
        owner.owner.fragment.finishActivity();
    }
}
