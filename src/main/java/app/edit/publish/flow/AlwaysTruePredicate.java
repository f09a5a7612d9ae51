/*
 * Maps any non-null input to Boolean.TRUE, using one shared INSTANCE; apply boxes what alwaysTrue
 * returns.
 */
package app.edit.publish.flow;

import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

final class AlwaysTruePredicate<T, R> implements Function<T, R> {

    public static final AlwaysTruePredicate INSTANCE = new AlwaysTruePredicate();

    AlwaysTruePredicate() {
    }

    public final boolean alwaysTrue(Object obj) {
        // A null input throws here, so it fails the stream instead of mapping to true.
        Intrinsics.checkParameterIsNotNull(obj, "it");
        return true;
    }

    @Override
    public R apply(Object obj) { return (R)Boolean.valueOf(alwaysTrue(obj)); }
}
