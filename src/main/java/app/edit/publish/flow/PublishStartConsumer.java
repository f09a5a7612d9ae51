package app.edit.publish.flow;

import com.iqiyi.snap.ui.edit.publish.model.VideoPublishItem;
import com.iqiyi.snap.utils.ImageUtils;

import java.util.concurrent.TimeUnit;

final class PublishStartConsumer<T> implements d.a.d.e_2<Object> {
    final VideoPublishFragment owner;
    
    PublishStartConsumer(VideoPublishFragment videopublishfragment) {
        owner = videopublishfragment;
    }

    @Override
    public final void accept(Object obj) {
        VideoPublishItem videopublishitem = VideoPublishFragment.invokeGenPublishItem(owner);
        // Saves the watermarked video to the gallery only when the item asks to be saved locally.
        if(videopublishitem.getSaveLocal())
            ImageUtils.saveToGallery(VideoPublishFragment.getVideoPathWaterMark(owner));
        // The listener is attached before the item is queued. Home is then shown, and the delete
        // event follows 500 ms later.
        videopublishitem.addListener(new UploadStatusListener2());
        PublishQueue.instance.addItem(videopublishitem);
        VideoPublishFragment.invokeGoHome(owner);
        d.a.a.b.b_2.a().a(new UploadEventRunnable(videopublishitem), 500L, TimeUnit.MILLISECONDS);
    }

}
