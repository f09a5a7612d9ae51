/*
 * Refreshes the adapter item at clip index plus one after CoverLoadTask stores that clip's cover,
 * skipping the refresh once the activity is gone.
 */
package app.preview;

class FrameRefreshTask implements Runnable {
    final CoverLoadTask owner;
    final int index;

    FrameRefreshTask(CoverLoadTask owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    public void run() {
        if (this.owner.fragment.isActivityAlive()) {
            // 刷新一下item
            this.owner.fragment.adapter.notifyItemChanged(this.index + 1, -1);
        }

    }
}
