/*
 * Handles a tap on an upload card's close control. It first removes the captured publish item from
 * PublishQueue.instance, then sends message 100905 with the card's current info to the owning
 * fragment. No interval is passed, so the base class's default throttling applies.
 */
package com.iqiyi.snap.ui.home.item;

import app.edit.publish.flow.PublishQueue;

import com.iqiyi.snap.ui.edit.publish.model.VideoPublishItem;
import com.iqiyi.snap.ui.home.view.ThrottledClickListener;

class UploadDeleteClickListener extends ThrottledClickListener
{
    final UploadItemView itemView;
    final VideoPublishItem uploadData;

    UploadDeleteClickListener(UploadItemView view, VideoPublishItem item)
    {
        itemView = view;
        uploadData = item;
    }
    @Override
    public void onClick()
    {
        PublishQueue.instance.removeItem(uploadData);
        // Sends getInfo() as it is at click time, not info captured when the listener was created.
        itemView.getFragment().logObtainMessage(100905, itemView.getInfo());
    }
}
