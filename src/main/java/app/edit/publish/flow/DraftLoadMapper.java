package app.edit.publish.flow;

import kotlin.jvm.internal.Intrinsics;

final class DraftLoadMapper<T, R> implements d.a.d.f_2 {
    final VideoPublishFragment2 owner;

    DraftLoadMapper(VideoPublishFragment2 videopublishfragment2) {
        owner = videopublishfragment2;
    }

    @Override
    public final d.a.j_2<String> apply(Object obj) {
        Intrinsics.checkParameterIsNotNull(obj, "it");
        return VideoPublishFragment2.invokeEnsureSelectCover(owner);
    }


}
