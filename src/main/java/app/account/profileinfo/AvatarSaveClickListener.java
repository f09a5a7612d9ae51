package app.account.profileinfo;

import android.view.View;

/** Save on the half-screen avatar page: uploads the picked image. */
class AvatarSaveClickListener implements View.OnClickListener {
    final AvatarInfoFragment page;

    AvatarSaveClickListener(AvatarInfoFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.uploadAvatar(page.avatarPath);
    }
}
