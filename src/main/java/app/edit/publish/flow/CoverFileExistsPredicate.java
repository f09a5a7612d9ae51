/*
 * VideoPublishFragment counterpart of CoverFileCheckPredicate. It lets an item through only when
 * the cover path is set and names an existing file.
 */
package app.edit.publish.flow;

import java.io.File;
import io.reactivex.functions.Predicate;
import kotlin.jvm.internal.Intrinsics;

final class CoverFileExistsPredicate<T> implements Predicate<Object> {
    final VideoPublishFragment owner;

    CoverFileExistsPredicate(VideoPublishFragment fragment) {
        owner = fragment;
    }

    @Override
    public final boolean test(Object obj) {
        Intrinsics.checkParameterIsNotNull(obj, "it");
        boolean flag;
        // Short-circuiting keeps a null path away from the File constructor. Either failing check
        // gives false.
        if(VideoPublishFragment.getCoverPath(owner) != null && (new File(VideoPublishFragment.getCoverPath(owner))).exists())
            flag = true;
        else
            flag = false;
        return flag;
    }


}
