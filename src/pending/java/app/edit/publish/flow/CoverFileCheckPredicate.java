package app.edit.publish.flow;

import java.io.File;
import io.reactivex.functions.Predicate;
import kotlin.jvm.internal.Intrinsics;

final class CoverFileCheckPredicate<T> implements Predicate<Object> {
    final VideoPublishFragment2 owner;

    CoverFileCheckPredicate(VideoPublishFragment2 videopublishfragment2) {
        owner = videopublishfragment2;
    }

    @Override
    public final boolean test(Object obj) {
        Intrinsics.checkParameterIsNotNull(obj, "it");
        // Passes only when a cover path is set and its file exists; a null path skips the file
        // check.
        return VideoPublishFragment2.getCoverPath(owner) != null && (new File(VideoPublishFragment2.getCoverPath(owner))).exists();
    }

}
