package account.editinfo;

import org.velreren.basecore.widget.loading.LoadingDrawable;

/**
 * Listens to the failed-save result of the loading bar; once it is done the progress is redrawn
 * from the values kept, since nothing was saved.
 */
class SaveResultDismissListener implements LoadingDrawable.LoadingListener {
    final PhoneEditPersonalInfoPage page;

    SaveResultDismissListener(PhoneEditPersonalInfoPage page) {
        this.page = page;
    }

    @Override
    public void onStateChanged(int event, int state, boolean isDone) {
        if (isDone && state == 2) {
            page.updateProgress();
        }
    }
}
