/*
 * Handles the cancel choice of the co-attack tip: it records a pingback for the cancel button
 * under the tip's block, then finishes the page's activity.
 */
package com.iqiyi.pui.lite;

import android.view.View;

import app.passport.settings.PingbackSender2;

class LiteCoAttackCancelListener implements View.OnClickListener {

    final AbstractLitePwdLoginUI page;

    LiteCoAttackCancelListener(AbstractLitePwdLoginUI page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        PingbackSender2.sendPagePingback("CoAttack_tip_cancel", "CoAttack_tip");
        page.activity.finish();
    }
}
