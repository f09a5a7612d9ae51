/*
 * On a back click, clears the activity's back flag before running its back-press handling.
 */
package login.sns;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SnsLoginFragment page;

    BackClickListener(SnsLoginFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.activity.setBackFlag(false);
        page.activity.handleBackPress();
    }
}
