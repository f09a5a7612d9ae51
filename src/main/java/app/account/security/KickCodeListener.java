/*
 * Turns a code typed in the verification dialog into a new kick request for the fragment's
 * pendingDevice, using the phone the dialog was opened with.
 */
package app.account.security;

class KickCodeListener implements VerifyCodeDialog.CodeListener {
    final OnlineDetailFragment parent;
    final String phone;

    KickCodeListener(OnlineDetailFragment parent, String phone) {
        this.parent = parent;
        this.phone = phone;
    }

    @Override
    public void onCodeEntered(String code) {
        parent.kickDevice(parent.pendingDevice, phone, code);
    }

    @Override
    public void onSuccess() {

    }
}
