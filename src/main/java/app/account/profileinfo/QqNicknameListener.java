/*
 * Sends a pingback tagged with the combined edit page, then calls that page's startSaving; nothing
 * else is changed here.
 */
package app.account.profileinfo;

import android.view.View;

import app.passport.settings.PingbackSender2;

class QqNicknameListener implements View.OnClickListener {
    final LiteEditInfoUI fragment;

    QqNicknameListener(LiteEditInfoUI f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        PingbackSender2.sendLoginPagePingback("psprt_nkic_qq", fragment.getPageTag());
        fragment.startSaving();
    }

}
