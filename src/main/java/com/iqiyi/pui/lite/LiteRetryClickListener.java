/*
 * Retry button on the lite password login page; the click only calls the page's finishActivity.
 */
package com.iqiyi.pui.lite;

import android.view.View;

class LiteRetryClickListener implements View.OnClickListener {

    final AbstractLitePwdLoginUI page;

    LiteRetryClickListener(AbstractLitePwdLoginUI page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.finishActivity();
    }
}
