/*
 * Click handler that only sends the P00421 page pingback, with the rpage of the RegisterCallback's
 * owner page.
 */
package app.account.phoneverify;

import app.passport.settings.PingbackSender2;
import android.view.View;


class TermsClickListener implements View.OnClickListener {
    final RegisterCallback page;

    TermsClickListener(RegisterCallback page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        PingbackSender2.sendPagePingback("psprt_P00421_1/1", this.page.owner.getRpage());
    }
}
