/*
 * Click handler that closes the modify-password entrance page by finishing its whole hosting
 * activity.
 */
package app.account.modifypwd;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ModifyPwdEntrancePage page;

    CloseClickListener(ModifyPwdEntrancePage page) {
        this.page = page;
    }

    public void onClick(View view) {
        page.activity.finish();
    }
}
