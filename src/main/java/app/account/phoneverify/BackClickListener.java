/*
 * Routes a click on the verify page's logo view to the hosting activity's back handling.
 */
package app.account.phoneverify;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final QrVerifyPage page;

    BackClickListener(QrVerifyPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        this.page.activity.handleBackPress();
    }
}
