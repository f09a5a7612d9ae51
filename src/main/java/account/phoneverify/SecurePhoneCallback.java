/*
 * Handles the secure-phone lookup started by loadSecurePhone. A result is stored as smsCode and
 * checked with verifyWithSms, while any failure hides the loading bar and returns to the normal
 * layout.
 */
package account.phoneverify;

class SecurePhoneCallback implements VerifyValueCallback {
    final PhoneVerifyFragment fragment;

    SecurePhoneCallback(PhoneVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String result) {
        fragment.smsCode = result;
        fragment.verifyWithSms(result);
    }

    @Override
    public void onFailure(String code, String msg) {
        fragment.activity.dismissLoadingBar();
        fragment.showNormalView();
    }
}
