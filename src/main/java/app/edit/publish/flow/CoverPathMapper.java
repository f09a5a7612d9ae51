package app.edit.publish.flow;

import io.reactivex.functions.Function;

final class CoverPathMapper<T, R> implements Function {
    final VideoPublishFragment owner;

    CoverPathMapper(VideoPublishFragment videopublishfragment2) {
        owner = videopublishfragment2;
    }

    @Override
    public final String apply(Object obj) {
        e.f.b.j_2.b(obj, "it");
        String s = VideoPublishFragment.getCoverPath(owner);
        // A null cover path is never emitted; it ends in an exception instead.
        if(s == null) {
            e.f.b.j_2.a();
            throw null;
        }
        return s;
    }


}
