package account.editinfo;

import android.view.View;

/**
 * The title's right action of the personal info page: changes the avatar.
 */
class AvatarClickListener implements View.OnClickListener {
    final PhoneEditPersonalInfoPage page;

    AvatarClickListener(PhoneEditPersonalInfoPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.onAvatarClick();
    }
}
