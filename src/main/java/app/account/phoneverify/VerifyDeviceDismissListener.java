package app.account.phoneverify;

import android.content.DialogInterface;

/**
 * Dismiss listener of the no-SMS tip dialog; does nothing.
 */
class VerifyDeviceDismissListener implements DialogInterface.OnDismissListener {

    final VerifyDeviceFragment owner;

    VerifyDeviceDismissListener(VerifyDeviceFragment owner) {
        this.owner = owner;
    }

    /**
     * Dismissing leaves the page unchanged; owner is stored but never read.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
