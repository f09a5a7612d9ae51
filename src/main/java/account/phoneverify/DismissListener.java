/*
 * Dialog dismiss listener that returns PhoneVerifyFragment to its phone-number entry layout;
 * showVerifyFailed attaches it to its error dialog.
 */
package account.phoneverify;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
    final PhoneVerifyFragment fragment;

    DismissListener(PhoneVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.showNormalView();
    }
}
