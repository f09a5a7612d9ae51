/*
 * Clears the password field of the lite password login page when its clear button is clicked.
 */
package com.iqiyi.pui.lite;

import android.view.View;

class LiteClearInputClickListener implements View.OnClickListener {

    final AbstractLitePwdLoginUI page;

    LiteClearInputClickListener(AbstractLitePwdLoginUI page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.pwdEdit.setText("");
    }
}
