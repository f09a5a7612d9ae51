/*
 * Receives publish callbacks for the video an UploadItemView shows and mirrors them on that view.
 * Progress appears as a whole percentage, and status as tip text plus either the photo area or the
 * retry area. The latest status is also stored in itemView.uploadStatus.
 */
package com.iqiyi.snap.ui.home.item;

import android.view.View;

import com.iqiyi.snap.R;
import com.iqiyi.snap.ui.edit.publish.model.VideoPublishItem;
import com.iqiyi.snap.ui.edit.publish.model.VideoPublishListener;
import com.iqiyi.snap.ui.edit.publish.model.VideoPublishStatus;

class UploadProgressListener implements VideoPublishListener {
    final UploadItemView itemView;

    UploadProgressListener(UploadItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onProgressChanged(VideoPublishItem item, float progress) {
        itemView.logDebug("onProgress:item.title = " + item.getTitle() + "progress = " + progress);
        // Progress is taken as a fraction and truncated. For example, 0.456 gives (int) 45.6 = 45,
        // shown as 45%.
        itemView.tv_percent.setText(((int) (100 * progress)) + "%");
    }

    @Override
    public void onStatusChanged(VideoPublishItem item, VideoPublishStatus status) {
        itemView.logDebug("onProgress:item.title = " + item.getTitle() + "status = " + status);
        itemView.uploadStatus = status;
        // Waiting and Uploading share the uploading display. Any other status not listed only
        // updates uploadStatus.
        switch (status) {
            case Waiting:
            case Uploading:
                itemView.tv_tips.setText(R.string.feedlist_upload_uploading);
                itemView.rl_photo.setVisibility(View.VISIBLE);
                itemView.rl_retry.setVisibility(View.GONE);
                break;
            case Failed:
                itemView.tv_tips.setText(R.string.feedlist_upload_fail);
                itemView.rl_photo.setVisibility(View.GONE);
                itemView.rl_retry.setVisibility(View.VISIBLE);
                // The tip is shown only while the fragment is resumed, so a failure in the
                // background does not pop a message elsewhere.
                if (itemView.getFragment().isResumed()) {
                    itemView.getFragment().showTipRes(R.string.feedlist_upload_fail_Tips);
                }
                break;
            case Success:
                itemView.tv_tips.setText(R.string.feedlist_upload_success);
                itemView.rl_photo.setVisibility(View.VISIBLE);
                itemView.rl_retry.setVisibility(View.GONE);

                if (itemView.getFragment().isResumed()) {
                    itemView.getFragment().showTipRes(R.string.feedlist_upload_success);
                }

                // Five seconds after success, AutoCloseTask is posted on the view's uiHandler and
                // clicks iv_close. This runs the same handler a user tap would.
                itemView.uiHandler.postDelayed(new AutoCloseTask(this), 5000);
                break;
        }

    }
}
