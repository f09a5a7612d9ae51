package app.edit.publish.flow;

import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

final class CoverPathMapper2<T, R> implements Function {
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
