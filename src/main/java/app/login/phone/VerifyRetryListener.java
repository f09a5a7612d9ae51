/*
 * Result of the one-key carrier fetch. Success sends the verifyCode stored by VerifyListener, not
 * this callback's own token. Failure dismisses loading and shows an error dialog built from the
 * extra text.
 */
package app.login.phone;

import account.phoneverify.VerifyValueCallback;

/**
 * 本机号码重试回调
 */
class VerifyRetryListener implements VerifyValueCallback {
    final BindVerifyPhoneUI fragment;
    
    VerifyRetryListener(BindVerifyPhoneUI fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onResult(String token) {
        fragment.sendVerifyCode(fragment.verifyCode, 2, null);
    }
    
    @Override
    public void onFailure(String errorMessage, String extra) {
        fragment.activity.dismissLoadingBar();
        fragment.handleVerifyError(extra);
    }
}
