/*
 * Delayed task that posts a PublishItemDeleteEvent carrying the held item on the default EventBus;
 * PublishAction schedules it on the main thread.
 */
package app.edit.publish.flow;

import com.iqiyi.snap.ui.edit.publish.model.VideoPublishItem;

import org.greenrobot.eventbus.EventBus;

final class PostUploadEventTask implements Runnable {
    final VideoPublishItem item;

    PostUploadEventTask(VideoPublishItem videoPublishItem) {
        this.item = videoPublishItem;
    }

    @Override
    public final void run() {
        EventBus.getDefault().post(new VideoPublishFragment.PublishItemDeleteEvent(this.item));
    }
}
