/*
 * Removes the combined edit page before opening the icon upload page with request value 1000, then
 * sends an icon pingback with the page's tag.
 */
package app.account.profileinfo;

import android.view.View;

import app.passport.settings.PingbackSender2;

class IconClickListener implements View.OnClickListener {
    final LiteEditInfoUI fragment;

    IconClickListener(LiteEditInfoUI f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.removeSelf();
        LiteIconUploadUI.show(fragment.activity, 1000);
        PingbackSender2.sendLoginPagePingback("psprt_icon", fragment.getPageTag());
    }

}
