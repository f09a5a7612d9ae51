/*
 * VerifyCallback that PhoneVerifyFragment hands to PhoneVerifyHelper.setVerifyParams; when invoked
 * it hides the loading bar and shows the forbidden layout.
 */
package account.phoneverify;

class FailureCallback implements VerifyCallback {
    final PhoneVerifyFragment fragment;

    FailureCallback(PhoneVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVerified() {
        fragment.activity.dismissLoadingBar();
        fragment.showForbidView();
    }
}
