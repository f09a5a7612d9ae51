package app.account.phoneverify;

import android.view.View;

import app.account.passport.sdk.settings.PagePingback;

/**
 * Only logs the P00422 pingback under the owner page's rpage.
 */
class PolicyClickListener implements View.OnClickListener {
    final RegisterCallback page;

    PolicyClickListener(RegisterCallback page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        PagePingback.sendPagePingback("psprt_P00422_1/1", this.page.owner.getRpage());
    }
}
