package account.editinfo;

import android.view.View;

/** The title's back arrow of the nickname and intro page: leaves through the unsaved-text check. */
class BackClickListener implements View.OnClickListener {
    final EditNickIntroFragment page;

    BackClickListener(EditNickIntroFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.onBackRequested();
    }
}
