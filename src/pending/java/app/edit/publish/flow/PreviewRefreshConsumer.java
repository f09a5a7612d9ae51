package app.edit.publish.flow;

import app.preview.PreviewRxFactory;

final class PreviewRefreshConsumer<T> implements io.reactivex.functions.Consumer<Object> {
    final VideoPublishFragment2 owner;

    PreviewRefreshConsumer(VideoPublishFragment2 videoPublishFragment2) {
        this.owner = videoPublishFragment2;
    }

    @Override
    public final void accept(Object obj) {
        // Opens the path from getVideoPath, not the watermarked one; the emitted value is ignored.
        PreviewRxFactory.openVideo(this.owner, VideoPublishFragment2.getVideoPath(this.owner));
    }
}
