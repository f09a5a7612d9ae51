package app.account.profileinfo;

import android.view.View;

/** The avatar on the half-screen avatar page: opens the picker for another image. */
class AvatarClickListener implements View.OnClickListener {
    final AvatarInfoFragment page;

    AvatarClickListener(AvatarInfoFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.openGallery();
    }
}
