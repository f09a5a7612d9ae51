/*
 * Starts a publish from the VideoPublishFragment. It builds the publish item, copies the
 * watermarked video to the gallery when the item asks to save locally, attaches an
 * UploadStatusListener2, queues the item and returns home.
 */
package app.edit.publish.flow;

import com.iqiyi.snap.ui.edit.publish.model.VideoPublishItem;
import com.iqiyi.snap.utils.ImageUtils;

import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

final class PublishStartConsumer<T> implements Consumer<Object> {
    final VideoPublishFragment owner;
    
    PublishStartConsumer(VideoPublishFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void accept(Object obj) {
        VideoPublishItem videopublishitem = VideoPublishFragment.invokeGenPublishItem(owner);
        if(videopublishitem.getSaveLocal())
            ImageUtils.saveToGallery(VideoPublishFragment.getVideoPathWaterMark(owner));
        videopublishitem.addListener(new UploadStatusListener2());
        PublishQueue.instance.addItem(videopublishitem);
        VideoPublishFragment.invokeGoHome(owner);
        // 500 ms after going home, UploadEventRunnable posts a PublishItemDeleteEvent for this
        // item on the main thread.
        AndroidSchedulers.mainThread().scheduleDirect(new UploadEventRunnable(videopublishitem), 500L, TimeUnit.MILLISECONDS);
    }

}
