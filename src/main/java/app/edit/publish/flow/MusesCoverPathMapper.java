/*
 * MusesPublishFragment counterpart of CoverPathMapper: replaces any item with the fragment's
 * current cover path.
 */
package app.edit.publish.flow;

import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

final class MusesCoverPathMapper<T, R> implements Function {
    final MusesPublishFragment owner;

    MusesCoverPathMapper(MusesPublishFragment videopublishfragment2) {
        owner = videopublishfragment2;
    }

    @Override
    public final String apply(Object obj) {
        Intrinsics.checkParameterIsNotNull(obj, "it");
        String s = MusesPublishFragment.getCoverPath(owner);
        // A null cover path throws through Intrinsics.throwNpe and errors the stream.
        if(s == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        return s;
    }


}
