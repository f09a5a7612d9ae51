/*
 * Closes the hosting activity; it is wired to the button in the forbidden layout.
 */
package app.login.phone;

import android.view.View;

/**
 * 完成点击监听器
 */
class FinishClickListener implements View.OnClickListener {
    final BindVerifyPhoneUI fragment;
    
    FinishClickListener(BindVerifyPhoneUI fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        fragment.activity.finish();
    }
}
