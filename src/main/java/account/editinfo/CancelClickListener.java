package account.editinfo;

import android.view.View;

/** "Save" in the leave dialog of the nickname and intro page: saves instead of leaving. */
class CancelClickListener implements View.OnClickListener {
    final EditNickIntroFragment page;

    CancelClickListener(EditNickIntroFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.validateAndSave();
    }
}
