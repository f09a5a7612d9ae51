package app.edit.publish.flow;

import io.reactivex.functions.Predicate;
import kotlin.jvm.internal.Intrinsics;

final class CoverPresenceFilter<T> implements Predicate<Object> {
    final VideoPublishFragment owner;

    CoverPresenceFilter(VideoPublishFragment fragment) {
        owner = fragment;
    }

    @Override
    public final boolean test(Object obj) {
        // Passes items only when invokeEnsurePublishCondition returns true; no cover is checked here.
        Intrinsics.checkParameterIsNotNull(obj, "it");
        return VideoPublishFragment.invokeEnsurePublishCondition(owner);
    }

}
