/*
 * Ties the fingerprint dialog's lifecycle to FingerprintApi23Prompt. Pausing cancels the sensor
 * scan and resuming starts a new one. Dismissing cancels any live signal, and a user cancel is
 * passed on to the result listener.
 */
package app.fingerprint.login;

class DialogCallbackAdapter implements FingerprintDialogFragment.FingerprintDialogListener {

    final FingerprintApi23Prompt owner;

    DialogCallbackAdapter(FingerprintApi23Prompt owner) {
        this.owner = owner;
    }

    @Override
    public void onPause2() {
        owner.cancelAuthentication();
    }

    @Override
    public void onDismiss2() {
        if (owner.cancelSignal != null && !owner.cancelSignal.isCanceled()) {
            owner.cancelSignal.cancel();
        }
    }

    @Override
    public void onResume2() {
        owner.authenticate3();
    }

    @Override
    public void onCancel() {
        if (owner.listener != null) {
            owner.listener.onCancel();
        }
    }
}
