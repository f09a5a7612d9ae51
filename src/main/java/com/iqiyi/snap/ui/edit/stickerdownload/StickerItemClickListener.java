package com.iqiyi.snap.ui.edit.stickerdownload;

import com.iqiyi.snap.ui.home.view.ThrottledClickListener;

/**
 * Throttled click for one sticker. The position is fixed at creation and indexes the fragment's
 * stickers list.
 */
class StickerItemClickListener extends ThrottledClickListener {
    final StickerListFragment fragment;

    final int position;

    /**
     * Constructs a click listener for the sticker at the given position.
     *
     * @param fragment the owning sticker list fragment.
     * @param position index of the clicked sticker in the adapter's data set.
     */
    StickerItemClickListener(StickerListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick() {
        // Sends the clicked sticker to the parent fragment with message code 102206.
        fragment.getParentUiFragment().logObtainMessage(
                102206, fragment.stickers.get(position));
    }
}
