/*
 * Listener attached to each queued publish item. It reports to the shared PublishQueue and the
 * EventBus. Progress callbacks do nothing beyond the null check.
 */
package app.edit.publish.flow;

import com.iqiyi.snap.ui.edit.publish.model.VideoPublishItem;
import com.iqiyi.snap.ui.edit.publish.model.VideoPublishListener;
import com.iqiyi.snap.ui.edit.publish.model.VideoPublishStatus;
import kotlin.jvm.internal.Intrinsics;

public final class UploadStatusListener2 implements VideoPublishListener {
    UploadStatusListener2() {
        super();
    }

    // fires on item progress change
    @Override
    public void onProgressChanged(VideoPublishItem item, float progress) {
        Intrinsics.checkParameterIsNotNull(item, "item");
    }

    // fires on item state change
    @Override
    public void onStatusChanged(VideoPublishItem item, VideoPublishStatus status) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        Intrinsics.checkParameterIsNotNull(status, "status");
        // The failed flag is set before the finish check, so postResult already sees a failure
        // from this same callback.
        if(status == VideoPublishStatus.Failed)
            PublishQueue.instance.setFailed(true);

        // Success and Failed post a result only once every queued item has finished, passing this
        // callback's item. Uploading sends a status-change event instead, and any other status is
        // ignored.
        if(status == VideoPublishStatus.Success || status == VideoPublishStatus.Failed) {
            if(PublishQueue.instance.allFinished())
                PublishQueue.instance.postResult(item);
        } else if(status == VideoPublishStatus.Uploading) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new VideoPublishFragment.PublishStatusChangeEvent(item, status));
        }
    }

}
