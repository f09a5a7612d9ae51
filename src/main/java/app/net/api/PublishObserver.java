/*
 * Links the Single that publishes one VideoPublishItem to its VideoPublishListener: a success
 * reports full progress and then the Success status, and an error is logged and reported as
 * Failed.
 */
package app.net.api;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.service.data.bean.feed.FeedPublishResponseBean;
import com.iqiyi.snap.ui.edit.publish.model.VideoPublishItem;
import com.iqiyi.snap.ui.edit.publish.model.VideoPublishListener;
import com.iqiyi.snap.ui.edit.publish.model.VideoPublishStatus;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Tells the share listener how the publish request of one item ended.
 */
class PublishObserver implements SingleObserver<FeedPublishResponseBean> {
    final VideoPublishItem item;
    final VideoPublishListener listener;

    PublishObserver(VideoPublishItem item, VideoPublishListener listener) {
        this.item = item;
        this.listener = listener;
    }

    /**
     * The Disposable is not kept, so this observer cannot cancel the publish.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(FeedPublishResponseBean bean) {
        Logger.logDebug("SnapApi", "#### publishFeed : published");
        // Progress reaches 1 before the status changes, so a listener sees a full bar when Success
        // arrives.
        listener.onProgressChanged(item, 1F);
        listener.onStatusChanged(item, VideoPublishStatus.Success);
    }

    @Override
    public void onError(Throwable e) {
        Logger.logWarningWithThrowableOnly("SnapApi", e);
        // No progress is reported on failure, so the item keeps the progress it last had.
        listener.onStatusChanged(item, VideoPublishStatus.Failed);
    }
}
