/*
 * Readiness callback for BloggerFragment that rebuilds the list only while the fragment's activity
 * is alive.
 */
package app.feed.tab;

class UpdateListRunnable implements Runnable {
    final BloggerFragment fragment;

    UpdateListRunnable(BloggerFragment bloggerFragment) {
        this.fragment = bloggerFragment;
    }

    @Override
    public void run() {
        if (this.fragment.isActivityAlive()) {
            this.fragment.buildItemList();
        }
    }
}
