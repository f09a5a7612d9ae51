/*
 * MusesPublishFragment counterpart of DraftCoverMapper: maps any item to the Maybe<String>
 * returned by invokeEnsureSelectCover.
 */
package app.edit.publish.flow;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

final class DraftLoadMapper<T, R> implements Function {
    final MusesPublishFragment owner;

    DraftLoadMapper(MusesPublishFragment fragment) {
        owner = fragment;
    }

    @Override
    public final Maybe<String> apply(Object obj) {
        Intrinsics.checkParameterIsNotNull(obj, "it");
        return MusesPublishFragment.invokeEnsureSelectCover(owner);
    }


}
