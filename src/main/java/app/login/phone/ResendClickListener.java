/*
 * Protocol dialog button from SmsCodeCallback that sends the code again through resendSms, with
 * the loading bar shown.
 */
package app.login.phone;

import android.view.View;

/**
 * 重发点击监听器
 */
class ResendClickListener implements View.OnClickListener {
    final SmsCodeCallback callback;
    
    ResendClickListener(SmsCodeCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void onClick(View v) {
        callback.ui.resendSms();
    }
}
