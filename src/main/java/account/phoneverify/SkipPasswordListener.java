/*
 * Skip handler for password setup: it sends the skipsetpwd pingback and sets backStatSent to true
 * before leaving through goBack.
 */
package account.phoneverify;

import android.view.View;
import app.passport.settings.PingbackSender2;

class SkipPasswordListener implements View.OnClickListener {
    final SetPasswordFragment fragment;

    SkipPasswordListener(SetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PingbackSender2.sendPagePingback("skipsetpwd", fragment.getRpage());
        fragment.backStatSent = true;
        fragment.goBack();
    }
}
