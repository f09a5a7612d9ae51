/*
 * Reacts to status changes of a queued publish item by updating the shared PublishQueue and
 * broadcasting Uploading states on EventBus. Progress callbacks are ignored.
 */
package app.edit.publish.flow;

import com.iqiyi.snap.ui.edit.publish.model.VideoPublishItem;
import com.iqiyi.snap.ui.edit.publish.model.VideoPublishListener;
import com.iqiyi.snap.ui.edit.publish.model.VideoPublishStatus;

import org.greenrobot.eventbus.EventBus;

public final class UploadStatusListener implements VideoPublishListener {
    UploadStatusListener() {
    }

    @Override
    public void onProgressChanged(VideoPublishItem videoPublishItem, float f) {
    }

    @Override
    public void onStatusChanged(VideoPublishItem videoPublishItem, VideoPublishStatus videoPublishStatus) {
        if (videoPublishStatus == VideoPublishStatus.Failed) {
            // The failed flag is set before the allFinished check below, so it is already in place
            // when postResult is called.
            PublishQueue.instance.setFailed(true);
        }
        // Success and Failed both count as finished, but postResult is called only when
        // allFinished returns true; otherwise nothing happens for this change.
        if (videoPublishStatus == VideoPublishStatus.Success || videoPublishStatus == VideoPublishStatus.Failed) {
            if (PublishQueue.instance.allFinished()) {
                PublishQueue.instance.postResult(videoPublishItem);
            }
        } else if (videoPublishStatus == VideoPublishStatus.Uploading) {
            // Only Uploading is forwarded as a PublishStatusChangeEvent, and every other status is
            // dropped.
            EventBus.getDefault().post(new VideoPublishFragment.PublishStatusChangeEvent(videoPublishItem, videoPublishStatus));
        }
    }
}
