package app.edit.publish.flow;

final class DraftCoverMapper<T, R> implements d.a.d.f_2 {
    final VideoPublishFragment owner;
    
    DraftCoverMapper(VideoPublishFragment videopublishfragment) {
        owner = videopublishfragment;
    }

    @Override
    public final d.a.j_2<String> apply(Object obj) {
        e.f.b.j_2.b(obj, "it");
        return VideoPublishFragment.invokeEnsurePublishCondition(owner);
    }

}
