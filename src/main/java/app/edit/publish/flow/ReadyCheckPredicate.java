/*
 * Gate for publish items: it passes an item only when invokeEnsurePublishCondition returns true
 * for the fragment; the item is not inspected.
 */
package app.edit.publish.flow;

final class ReadyCheckPredicate<T> implements io.reactivex.functions.Predicate<Object> {
    final MusesPublishFragment owner;

    ReadyCheckPredicate(MusesPublishFragment videoPublishFragment2) {
        this.owner = videoPublishFragment2;
    }

    @Override
    public final boolean test(Object obj) {
        return MusesPublishFragment.invokeEnsurePublishCondition(this.owner);
    }
}
