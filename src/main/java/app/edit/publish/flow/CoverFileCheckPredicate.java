/*
 * Filter for MusesPublishFragment streams. An item passes only when the fragment has a cover path
 * and a file exists there.
 */
package app.edit.publish.flow;

import java.io.File;
import io.reactivex.functions.Predicate;
import kotlin.jvm.internal.Intrinsics;

final class CoverFileCheckPredicate<T> implements Predicate<Object> {
    final MusesPublishFragment owner;

    CoverFileCheckPredicate(MusesPublishFragment fragment) {
        owner = fragment;
    }

    @Override
    public final boolean test(Object obj) {
        Intrinsics.checkParameterIsNotNull(obj, "it");
        // The null test runs first, so a missing path gives false before any File is built.
        return MusesPublishFragment.getCoverPath(owner) != null && (new File(MusesPublishFragment.getCoverPath(owner))).exists();
    }

}
