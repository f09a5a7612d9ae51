/*
 * Click handler that sets the email input of ModifyPwdEmailFragment to an empty string.
 */
package app.account.modifypwd;

import android.view.View;

class ClearEmailClickListener implements View.OnClickListener {
    final ModifyPwdEmailFragment page;

    ClearEmailClickListener(ModifyPwdEmailFragment page) {
        this.page = page;
    }

    public void onClick(View view) {
        page.emailInput.setText("");
    }
}
