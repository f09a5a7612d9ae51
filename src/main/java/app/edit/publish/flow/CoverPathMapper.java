/*
 * Replaces any item with the VideoPublishFragment's current cover path.
 */
package app.edit.publish.flow;

import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

final class CoverPathMapper<T, R> implements Function {
    final VideoPublishFragment owner;

    CoverPathMapper(VideoPublishFragment fragment) {
        owner = fragment;
    }

    @Override
    public final String apply(Object obj) {
        Intrinsics.checkParameterIsNotNull(obj, "it");
        String s = VideoPublishFragment.getCoverPath(owner);
        // A null path throws through Intrinsics.throwNpe and errors the stream, so a cover must
        // already be set when this runs.
        if(s == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        return s;
    }


}
