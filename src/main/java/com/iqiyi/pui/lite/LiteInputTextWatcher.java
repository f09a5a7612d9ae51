/*
 * Watches the password field of the lite password login page and keeps its controls in step: the
 * clear button shows only while there is text, and login is enabled only with a password and a
 * passing isInputValid check.
 */
package com.iqiyi.pui.lite;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class LiteInputTextWatcher implements TextWatcher {

    final AbstractLitePwdLoginUI page;

    LiteInputTextWatcher(AbstractLitePwdLoginUI page) {
        this.page = page;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable != null && editable.length() > 0) {
            page.clearPwdButton.setVisibility(View.VISIBLE);
        } else {
            page.clearPwdButton.setVisibility(View.GONE);
        }

        // The clear button is updated before this check, so a null editable still hides it.
        if (editable == null) {
            return;
        }

        // canSubmit is also read by the phone watcher, which does not recompute it.
        page.canSubmit = editable.toString().length() != 0;
        page.loginButton.setEnabled(page.canSubmit && page.isInputValid());
    }
}
