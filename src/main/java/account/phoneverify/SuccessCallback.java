/*
 * VerifyCallback given to PhoneVerifyHelper.handleResult; when invoked it shows the forbidden
 * layout without touching the loading bar.
 */
package account.phoneverify;

class SuccessCallback implements VerifyCallback {
    final PhoneVerifyFragment fragment;

    SuccessCallback(PhoneVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVerified() {
        fragment.showForbidView();
    }
}
