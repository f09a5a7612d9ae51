/*
 * Runnable that posts a PublishItemDeleteEvent for its stored publish item on the default EventBus
 * each time it runs.
 */
package app.edit.publish.flow;

import com.iqiyi.snap.ui.edit.publish.model.VideoPublishItem;

final class UploadEventRunnable implements Runnable {
    final VideoPublishItem item;

    UploadEventRunnable(VideoPublishItem videopublishitem) {
        item = videopublishitem;
    }

    @Override
    public final void run() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new VideoPublishFragment.PublishItemDeleteEvent(item));
    }

}
