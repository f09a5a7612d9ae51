package account.editinfo;

import android.view.View;

/** The title's save text of the nickname and intro page: checks the text and saves it. */
class SaveClickListener implements View.OnClickListener {
    final EditNickIntroFragment page;

    SaveClickListener(EditNickIntroFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.hideKeyboard();
        page.validateAndSave();
    }
}
