/*
 * Records a pingback with the combined edit page's tag when its nickname entry is tapped; no other
 * state changes.
 */
package app.account.profileinfo;

import android.view.View;

import app.passport.settings.PingbackSender2;

class NicknameEntryListener implements View.OnClickListener {
    final LiteEditInfoUI fragment;

    NicknameEntryListener(LiteEditInfoUI f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        PingbackSender2.sendLoginPagePingback("psprt_nkname", fragment.getPageTag());
    }

}
