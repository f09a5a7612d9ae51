package app.edit.publish.flow;

import kotlin.jvm.internal.Intrinsics;

final class CoverPresenceFilter<T> implements d.a.d.h_2<Object> {
    final VideoPublishFragment owner;

    CoverPresenceFilter(VideoPublishFragment videopublishfragment) {
        owner = videopublishfragment;
    }

    @Override
    public final boolean test(Object obj) {
        // Passes items only when invokeCheckTitle returns true; no cover is checked here.
        Intrinsics.checkParameterIsNotNull(obj, "it");
        return VideoPublishFragment.invokeCheckTitle(owner);
    }

}
