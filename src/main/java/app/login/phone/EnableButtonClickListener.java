/*
 * Button listener for the protocol dialog from SmsCodeCallback; it only re-enables the page's
 * submit button.
 */
package app.login.phone;

import android.view.View;

/**
 * 启用按钮点击监听器
 */
class EnableButtonClickListener implements View.OnClickListener {
    final SmsCodeCallback callback;
    
    EnableButtonClickListener(SmsCodeCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void onClick(View v) {
        callback.ui.setSubmitEnabled(true);
    }
}
