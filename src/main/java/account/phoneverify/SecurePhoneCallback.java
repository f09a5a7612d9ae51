package account.phoneverify;

/**
 * Handles the result of fetchSecurePhone.
 */
class SecurePhoneCallback implements VerifyValueCallback {
    final PhoneVerifyFragment fragment;

    SecurePhoneCallback(PhoneVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String obj) {
        // The result is kept in smsCode and also passed on to verifyWithSms.
        fragment.smsCode = obj;
        fragment.verifyWithSms(obj);
    }

    @Override
    public void onFailure(String str, String msg) {
        fragment.activity.dismissLoadingBar();
        fragment.showNormalView();
    }
}
