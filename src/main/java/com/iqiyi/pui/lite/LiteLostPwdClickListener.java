/*
 * Forwards a click on the forgot-password link to the page's onFindPwdClick, with no pingback.
 */
package com.iqiyi.pui.lite;

import android.view.View;

class LiteLostPwdClickListener implements View.OnClickListener {

    final AbstractLitePwdLoginUI page;

    LiteLostPwdClickListener(AbstractLitePwdLoginUI page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.onFindPwdClick();
    }
}
