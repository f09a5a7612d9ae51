/*
 * Same as TruthyBooleanPredicate: lets only true Booleans through. A null input throws and a
 * non-Boolean input fails the cast, each erroring the stream.
 */
package app.edit.publish.flow;

import io.reactivex.functions.Predicate;
import kotlin.jvm.internal.Intrinsics;

final class TruthyBooleanPredicate2<T> implements Predicate {
    public static final TruthyBooleanPredicate2 INSTANCE = new TruthyBooleanPredicate2();

    TruthyBooleanPredicate2() {
        super();
    }

    public final Boolean passThrough(Boolean bool) {
        Intrinsics.checkParameterIsNotNull(bool, "it");
        return bool;
    }

    @Override
    public boolean test(Object obj) {
        return passThrough((Boolean)obj);
    }
}
