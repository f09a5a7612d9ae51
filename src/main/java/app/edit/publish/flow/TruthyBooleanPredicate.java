/*
 * Predicate that passes a Boolean item only when it is true, returning the value itself. A null
 * input throws from the check, and a non-Boolean input fails the cast.
 */
package app.edit.publish.flow;

import io.reactivex.functions.Predicate;
import kotlin.jvm.internal.Intrinsics;

final class TruthyBooleanPredicate<T> implements Predicate {
    public static final TruthyBooleanPredicate INSTANCE = new TruthyBooleanPredicate();

    TruthyBooleanPredicate() {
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
