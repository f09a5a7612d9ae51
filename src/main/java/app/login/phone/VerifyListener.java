/*
 * Result of the bind page's network check. A token is stored in verifyCode and passed as
 * bindPhone's second argument. A failure dismisses the loading bar and shows the normal layout,
 * which also clears verifyCode.
 */
package app.login.phone;

import account.phoneverify.VerifyValueCallback;

/**
 * 移动号码校验回调
 */
class VerifyListener implements VerifyValueCallback {
    final BindVerifyPhoneUI fragment;
    
    VerifyListener(BindVerifyPhoneUI fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onResult(String token) {
        fragment.verifyCode = token;
        fragment.bindPhone(fragment.activity, token);
    }
    
    @Override
    public void onFailure(String errorMessage, String extra) {
        fragment.activity.dismissLoadingBar();
        fragment.showNormalLayout();
    }
}
