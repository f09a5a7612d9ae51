/*
 * Opens the VideoPublishFragment's video through PreviewRxFactory.openVideo on every item,
 * ignoring the emitted value.
 */
package app.edit.publish.flow;

import app.preview.PreviewRxFactory;
import io.reactivex.functions.Consumer;

final class VideoPlayConsumer<T> implements Consumer<Object> {
    final VideoPublishFragment owner;
    
    VideoPlayConsumer(VideoPublishFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void accept(Object obj) {
        PreviewRxFactory.openVideo(owner, VideoPublishFragment.getVideoPath(owner));
    }


}
