/*
 * A Runnable that refreshes a PinnedSectionListView's pinnedHelper when it runs, and does nothing
 * if that helper is null at that moment.
 */
package org.velreren.basecore.widget.ptr.widget;

class PinnedListRefreshTask implements Runnable {
    final PinnedSectionListView listView;

    PinnedListRefreshTask(PinnedSectionListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        if (this.listView.pinnedHelper != null) {
            this.listView.pinnedHelper.refresh();
        }
    }
}
