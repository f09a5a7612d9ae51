/*
 * Rebuilds the fragment's rows from its track map when run on the UI thread.
 */
package app.music.hotpicker;

class UpdateDataRunnable implements Runnable {

    final MusicListFragment fragment;

    UpdateDataRunnable(MusicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.updateDataOnUi();
    }
}
