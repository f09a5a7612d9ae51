package app.edit.publish.flow;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

final class DraftLoadMapper<T, R> implements Function {
    final VideoPublishFragment2 owner;

    DraftLoadMapper(VideoPublishFragment2 videopublishfragment2) {
        owner = videopublishfragment2;
    }

    @Override
    public final Maybe<String> apply(Object obj) {
        Intrinsics.checkParameterIsNotNull(obj, "it");
        return VideoPublishFragment2.invokeEnsureSelectCover(owner);
    }


}
