/*
 * Clears the password field of the SetPasswordUI page it was built for when clicked.
 */
package app.login.phone;

import android.view.View;

/**
 * 清除输入按钮监听器
 */
class ClearInputListener implements View.OnClickListener {
    final SetPasswordUI host;
    
    ClearInputListener(SetPasswordUI host) {
        this.host = host;
    }
    
    @Override
    public void onClick(View v) {
        host.passwordEdit.setText(null);
    }
}
