package app.edit.publish.flow;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

final class DraftCoverMapper<T, R> implements Function {
    final VideoPublishFragment owner;
    
    DraftCoverMapper(VideoPublishFragment videopublishfragment) {
        owner = videopublishfragment;
    }

    @Override
    public final Maybe<String> apply(Object obj) {
        e.f.b.j_2.b(obj, "it");
        return VideoPublishFragment.invokeEnsurePublishCondition(owner);
    }

}
