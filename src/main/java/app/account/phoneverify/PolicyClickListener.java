/*
 * Click handler that only sends a page pingback, using the rpage of the RegisterCallback's owner;
 * it changes no UI.
 */
package app.account.phoneverify;

import app.passport.settings.PingbackSender2;
import android.view.View;


class PolicyClickListener implements View.OnClickListener {
    final RegisterCallback page;

    PolicyClickListener(RegisterCallback page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        PingbackSender2.sendPagePingback("psprt_P00422_1/1", this.page.owner.getRpage());
    }
}
