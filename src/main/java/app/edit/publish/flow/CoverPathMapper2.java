package app.edit.publish.flow;

final class CoverPathMapper2<T, R> implements d.a.d.f_2 {
    final VideoPublishFragment2 owner;

    CoverPathMapper2(VideoPublishFragment2 videopublishfragment2) {
        owner = videopublishfragment2;
    }

    @Override
    public final String apply(Object obj) {
        e.f.b.j_2.b(obj, "it");
        String s = VideoPublishFragment2.getCoverPath(owner);
        // A null cover path throws rather than being emitted.
        if(s == null) {
            e.f.b.j_2.a();
            throw null;
        }
        return s;
    }


}
