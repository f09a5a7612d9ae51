package app.edit.publish.flow;

import kotlin.jvm.internal.Intrinsics;

final class DraftCoverMapper<T, R> implements d.a.d.f_2 {
    final VideoPublishFragment owner;
    
    DraftCoverMapper(VideoPublishFragment videopublishfragment) {
        owner = videopublishfragment;
    }

    @Override
    public final d.a.j_2<String> apply(Object obj) {
        Intrinsics.checkParameterIsNotNull(obj, "it");
        return VideoPublishFragment.invokeEnsurePublishCondition(owner);
    }

}
