/*
 * Empties the phone or name field of the lite password login page on click; setText(null) leaves
 * the field empty.
 */
package com.iqiyi.pui.lite;

import android.view.View;

class LiteClearNameClickListener implements View.OnClickListener {

    final AbstractLitePwdLoginUI page;

    LiteClearNameClickListener(AbstractLitePwdLoginUI page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.phoneEdit.setText(null);
    }
}
