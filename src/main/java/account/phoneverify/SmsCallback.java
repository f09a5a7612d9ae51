/*
 * Handles the checkPhone call made by verifyWithSms. A result replaces smsCode and logs in through
 * loginByType. Failure code G00000 continues with checkUserState(true), and any other failure
 * hides the loading bar and shows the normal layout.
 */
package account.phoneverify;

class SmsCallback implements VerifyValueCallback {
    final PhoneVerifyFragment fragment;

    SmsCallback(PhoneVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String response) {
        fragment.smsCode = response;
        fragment.verifyService.loginByType(fragment.activity, fragment.smsCode);
    }

    @Override
    public void onFailure(String code, String msg) {
        if ("G00000".equals(code)) {
            fragment.checkUserState(true);
        } else {
            fragment.activity.dismissLoadingBar();
            fragment.showNormalView();
        }
    }
}
