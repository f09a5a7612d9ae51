/*
 * Sends a close pingback with the combined edit page's own tag, then passes control to that page's
 * submitInfo.
 */
package app.account.profileinfo;

import android.view.View;

import app.passport.settings.PingbackSender2;

class CloseListener implements View.OnClickListener {
    final LiteEditInfoUI fragment;

    CloseListener(LiteEditInfoUI f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        PingbackSender2.sendLoginPagePingback("psprt_close", fragment.getPageTag());
        fragment.submitInfo();
    }

}
