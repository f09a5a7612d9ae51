/*
 * Handles a throttled tap on an upload card's retry area, using the given interval in
 * milliseconds. It calls retry() on the captured publish item, then runs the card's setView again.
 * That rebinds the card from its current data and puts the progress listener back on that item.
 */
package com.iqiyi.snap.ui.home.item;

import com.iqiyi.snap.ui.edit.publish.model.VideoPublishItem;
import com.iqiyi.snap.ui.home.view.ThrottledClickListener;

class UploadRetryClickListener extends ThrottledClickListener
{
    final UploadItemView itemView;
    final VideoPublishItem uploadData;

    UploadRetryClickListener(UploadItemView view, long intervalMs, VideoPublishItem item)
    {
        super(intervalMs);
        itemView = view;
        uploadData = item;
    }
    @Override
    public void onClick()
    {
        uploadData.retry();
        // Rebinding after retry() moves the progress listener on and refreshes click handlers.
        // setView uses the card's current data, which may not be uploadData if the card was
        // recycled.
        itemView.setView();
    }
}
