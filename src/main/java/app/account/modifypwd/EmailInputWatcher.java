/*
 * Keeps the email page's buttons in step with what is typed. After each change the clear button
 * shows only for non-empty text. The send button is enabled only when the text is non-empty and
 * StringUtils.isValidEmail accepts it.
 */
package app.account.modifypwd;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import auth.util.StringUtils;

class EmailInputWatcher implements TextWatcher {
    final ModifyPwdEmailFragment page;

    EmailInputWatcher(ModifyPwdEmailFragment page) {
        this.page = page;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable editable) {
        if ((editable != null) && (editable.length() > 0)) {
            page.clearButton.setVisibility(View.VISIBLE);
        } else {
            page.clearButton.setVisibility(View.GONE);
        }
        // A null editable hides the clear button but leaves the send button as it was.
        if (editable == null) {
            return;
        }

        boolean flag = (editable.toString().length() != 0) && (StringUtils.isValidEmail(editable.toString()));
        page.sendEmailButton.setEnabled(flag);
    }
}
