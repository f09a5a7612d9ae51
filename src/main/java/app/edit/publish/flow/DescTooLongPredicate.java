/*
 * Same over-450 test as DescLimitPredicate, written as one comparison: length 451 passes and
 * length 450 does not.
 */
package app.edit.publish.flow;

import io.reactivex.functions.Predicate;
import kotlin.jvm.internal.Intrinsics;

final class DescTooLongPredicate<T> implements Predicate<CharSequence> {
    public static final DescTooLongPredicate INSTANCE = new DescTooLongPredicate();

    DescTooLongPredicate() {
    }

    @Override
    public final boolean test(CharSequence charsequence) {
        Intrinsics.checkParameterIsNotNull(charsequence, "it");
        return charsequence.length() > 450;
    }


}
