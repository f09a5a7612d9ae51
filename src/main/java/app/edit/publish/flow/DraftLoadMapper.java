package app.edit.publish.flow;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

final class DraftLoadMapper<T, R> implements Function {
    final MusesPublishFragment owner;

    DraftLoadMapper(MusesPublishFragment videopublishfragment2) {
        owner = videopublishfragment2;
    }

    @Override
    public final Maybe<String> apply(Object obj) {
        Intrinsics.checkParameterIsNotNull(obj, "it");
        return MusesPublishFragment.invokeEnsureSelectCover(owner);
    }


}
