/*
 * On each Boolean item it passes null to invokeSetCover on the publish fragment, whatever the
 * item's value is.
 */
package app.edit.publish.flow;

final class ClearBlockConsumer<T> implements io.reactivex.functions.Consumer<Boolean> {
    final MusesPublishFragment owner;

    ClearBlockConsumer(MusesPublishFragment videoPublishFragment2) {
        this.owner = videoPublishFragment2;
    }

    @Override
    public final void accept(Boolean bool) {
        MusesPublishFragment.invokeSetCover(this.owner, null);
    }
}
