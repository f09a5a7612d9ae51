/*
 * Clears the dialog's status text and restores the medium text color after a failed attempt. It
 * does nothing if the fragment is no longer added.
 */
package app.fingerprint.login;

import app.passport.settings.StringUtils;

class ResetTextRunnable implements Runnable {

    final FingerprintDialogFragment owner;

    ResetTextRunnable(FingerprintDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.isAdded()) {
            return;
        }
        owner.statusText.setTextColor(StringUtils.parseColor(owner.colors.colorTextMedium));
        owner.statusText.setText("");
    }
}
