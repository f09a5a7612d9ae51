/*
 * Clears the phone field; the empty text makes PhoneTextWatcher hide this button and recompute the
 * submit state.
 */
package app.login.phone;

import android.view.View;

/**
 * 清除输入点击监听器
 */
class ClearInputClickListener implements View.OnClickListener {
    final BasePhoneUI ui;
    
    ClearInputClickListener(BasePhoneUI ui) {
        this.ui = ui;
    }
    
    @Override
    public void onClick(View v) {
        ui.phoneInput.setText(null);
    }
}
