/*
 * UI-thread step that runs after each page request or offline attempt: it closes any pending pull
 * indicators, then the loading dialog.
 */
package app.music.hotpicker;

class RefreshDoneRunnable implements Runnable {

    final MusicListFragment fragment;

    RefreshDoneRunnable(MusicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.finishRefreshLoad();
        this.fragment.dismissLoadingDialog();
    }
}
