/*
 * On each item it builds a publish item and copies the watermarked video to the gallery when the
 * item asks to be saved locally. It then attaches an UploadStatusListener, adds the item to the
 * shared PublishQueue and returns home before posting a follow-up event.
 */
package app.edit.publish.flow;

import com.iqiyi.snap.ui.edit.publish.model.VideoPublishItem;
import com.iqiyi.snap.utils.ImageUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

final class PublishAction<T> implements io.reactivex.functions.Consumer<Object> {
    final MusesPublishFragment owner;

    PublishAction(MusesPublishFragment videoPublishFragment2) {
        this.owner = videoPublishFragment2;
    }

    @Override
    public final void accept(Object obj) {
        VideoPublishItem invokeGenPublishItem = MusesPublishFragment.invokeGenPublishItem(this.owner);
        // Only the watermarked path is saved to the gallery, and only when getSaveLocal is true.
        if (invokeGenPublishItem.getSaveLocal()) {
            ImageUtils.saveToGallery(MusesPublishFragment.getVideoPathWaterMark(this.owner));
        }
        invokeGenPublishItem.addListener(new UploadStatusListener());
        PublishQueue.instance.addItem(invokeGenPublishItem);
        MusesPublishFragment.invokeGoHome(this.owner);
        // The delete event is posted 500 ms later on the main thread, after invokeGoHome has
        // already run.
        AndroidSchedulers.mainThread().scheduleDirect(new PostUploadEventTask(invokeGenPublishItem), 500, TimeUnit.MILLISECONDS);
    }
}
