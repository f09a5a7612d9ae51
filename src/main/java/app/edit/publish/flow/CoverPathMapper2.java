package app.edit.publish.flow;

import kotlin.jvm.internal.Intrinsics;

final class CoverPathMapper2<T, R> implements d.a.d.f_2 {
    final VideoPublishFragment2 owner;

    CoverPathMapper2(VideoPublishFragment2 videopublishfragment2) {
        owner = videopublishfragment2;
    }

    @Override
    public final String apply(Object obj) {
        Intrinsics.checkParameterIsNotNull(obj, "it");
        String s = VideoPublishFragment2.getCoverPath(owner);
        // A null cover path throws rather than being emitted.
        if(s == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        return s;
    }


}
