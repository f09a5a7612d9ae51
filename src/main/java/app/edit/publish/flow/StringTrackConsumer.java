/*
 * Sets the VideoPublishFragment's cover to each emitted path and records no statistics.
 */
package app.edit.publish.flow;

import io.reactivex.functions.Consumer;

final class StringTrackConsumer<T> implements Consumer<String> {
    final VideoPublishFragment owner;
    
    StringTrackConsumer(VideoPublishFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void accept(String s) {
        VideoPublishFragment.invokeSetCover(owner, s);
    }


}
