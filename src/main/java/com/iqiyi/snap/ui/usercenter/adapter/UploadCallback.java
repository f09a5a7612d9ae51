/*
 * Listens to one VideoPublishItem for the upload row that registered it. It moves each progress or
 * status change onto the Android main thread and rebinds that row's upload state there.
 */
package com.iqiyi.snap.ui.usercenter.adapter;

import com.iqiyi.snap.ui.edit.publish.model.VideoPublishItem;
import com.iqiyi.snap.ui.edit.publish.model.VideoPublishListener;
import com.iqiyi.snap.ui.edit.publish.model.VideoPublishStatus;

import io.reactivex.android.schedulers.AndroidSchedulers;

class UploadCallback implements VideoPublishListener {
    private final FeedListAdapter.UploadingViewHolder holder;

    UploadCallback(FeedListAdapter.UploadingViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onProgressChanged(VideoPublishItem obj, float progress) {
        // Checked before scheduling and again on the main thread, because the activity can end
        // between the callback and the time the posted task runs.
        if (!holder.adapter.fragment.isActivityAlive())
            return;
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            if (!holder.adapter.fragment.isActivityAlive())
                return;
            // The item's index is looked up again on the main thread, so an item already removed
            // passes -1 and success handling is skipped.
            holder.bindUploadState(obj, holder.adapter.indexOfUpload(obj));
        });
    }

    @Override
    public void onStatusChanged(VideoPublishItem obj, VideoPublishStatus status) {
        if (!holder.adapter.fragment.isActivityAlive())
            return;
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            if (!holder.adapter.fragment.isActivityAlive())
                return;
            holder.bindUploadState(obj, holder.adapter.indexOfUpload(obj));
        });
    }
}
