/*
 * Replaces any item with the Maybe returned by the VideoPublishFragment's invokeEnsureSelectCover.
 * The rest of the chain then continues with that Maybe's cover path, if it emits one.
 */
package app.edit.publish.flow;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

final class DraftCoverMapper<T, R> implements Function {
    final VideoPublishFragment owner;
    
    DraftCoverMapper(VideoPublishFragment fragment) {
        owner = fragment;
    }

    @Override
    public final Maybe<String> apply(Object obj) {
        Intrinsics.checkParameterIsNotNull(obj, "it");
        return VideoPublishFragment.invokeEnsureSelectCover(owner);
    }

}
