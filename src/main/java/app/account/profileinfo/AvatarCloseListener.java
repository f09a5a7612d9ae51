package app.account.profileinfo;

import android.view.View;

/** The close button of the half-screen avatar page: ends the info flow. */
class AvatarCloseListener implements View.OnClickListener {
    final AvatarInfoFragment page;

    AvatarCloseListener(AvatarInfoFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.finishFlow();
    }
}
