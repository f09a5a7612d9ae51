/*
 * Confirm-button listener for the P00422 dialog shown by SmsSendListener; it only sends a pingback
 * tagged with the page's rpage.
 */
package app.login.phone;

import android.view.View;

import app.passport.settings.PingbackSender2;

/**
 * 422点击监听器
 */
class Code422ClickListener implements View.OnClickListener {
    final SmsSendListener listener;
    
    Code422ClickListener(SmsSendListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void onClick(View v) {
        PingbackSender2.sendPagePingback("psprt_P00422_1/1", listener.ui.getRpage());
    }
}
