/*
 * Serves pull-up footer loads for a sticker list fragment. While the fragment reports more pages,
 * it asks for the next page from the fragment's saved cursor and type id. Otherwise it closes the
 * footer and shows a "no more" toast.
 */
package com.iqiyi.snap.ui.edit.stickerdownload;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.widget.recyclerview.PullBaseView;

class LoadMoreListener implements PullBaseView.RefreshListener {
    final StickerListFragment fragment;

    /**
     * Constructs a load-more listener bound to the given fragment.
     *
     * @param fragment the owning sticker list fragment.
     */
    LoadMoreListener(StickerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeaderRefresh(PullBaseView view) {
    }

    @Override
    public void onFooterLoad(PullBaseView contentView) {
        // The load callback in StickerListFragment updates hasMore and cursor, so each footer pull
        // continues from the last page received.
        if (fragment.hasMore) {
            StickerListFragment.requestStickers(fragment, fragment.cursor, fragment.stickerType.id);
        } else {
            fragment.getRecyclerView().finishFooterRefresh();
            fragment.showToast2(R.string.common_no_more);
        }
    }
}
