/*
 * On each item it opens the fragment's video path through PreviewRxFactory.openVideo, passing the
 * fragment itself; the item value is ignored.
 */
package app.edit.publish.flow;

import app.preview.PreviewRxFactory;

final class PreviewRefreshConsumer<T> implements io.reactivex.functions.Consumer<Object> {
    final MusesPublishFragment owner;

    PreviewRefreshConsumer(MusesPublishFragment videoPublishFragment2) {
        this.owner = videoPublishFragment2;
    }

    @Override
    public final void accept(Object obj) {
        PreviewRxFactory.openVideo(this.owner, MusesPublishFragment.getVideoPath(this.owner));
    }
}
