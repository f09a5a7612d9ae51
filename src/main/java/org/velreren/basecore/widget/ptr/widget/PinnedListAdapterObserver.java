/*
 * Passes list adapter notifications to the pinned-section helper: a data change or an invalidation
 * of the PinnedSectionListView's adapter both make its pinnedHelper refresh.
 */
package org.velreren.basecore.widget.ptr.widget;

import android.database.DataSetObserver;

class PinnedListAdapterObserver extends DataSetObserver {
    final PinnedSectionListView listView;

    PinnedListAdapterObserver(PinnedSectionListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        this.listView.pinnedHelper.refresh();
    }

    @Override
    public void onInvalidated() {
        this.listView.pinnedHelper.refresh();
    }
}
