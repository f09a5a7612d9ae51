package account.editinfo;

import android.view.View;

/** "Don't save" in the leave dialog of the nickname and intro page: leaves, dropping the text. */
class DoneClickListener implements View.OnClickListener {
    final EditNickIntroFragment page;

    DoneClickListener(EditNickIntroFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.finishEdit();
    }
}
