/*
 * Same as AlwaysTruePredicate: maps any non-null input to Boolean.TRUE, using one shared INSTANCE.
 */
package app.edit.publish.flow;

import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

final class AlwaysTruePredicate2<T, R> implements Function<T, R> {

    public static final AlwaysTruePredicate2 INSTANCE = new AlwaysTruePredicate2();

    AlwaysTruePredicate2() {
    }

    public final boolean alwaysTrue(Object obj) {
        // A null input throws, so it errors the stream instead of producing true.
        Intrinsics.checkParameterIsNotNull(obj, "it");
        return true;
    }

    @Override
    public R apply(Object obj) { return (R)Boolean.valueOf(alwaysTrue(obj)); }
}
