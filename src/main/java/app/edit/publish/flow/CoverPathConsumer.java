/*
 * Hands each emitted path to MusesPublishFragment.invokeSetCover, so the path becomes the current
 * cover.
 */
package app.edit.publish.flow;

import io.reactivex.functions.Consumer;

final class CoverPathConsumer<T> implements Consumer<String> {
    final MusesPublishFragment owner;

    CoverPathConsumer(MusesPublishFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void accept(String s) {
        MusesPublishFragment.invokeSetCover(owner, s);
    }

}
