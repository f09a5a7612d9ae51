/*
 * Shared predicate that passes a description only when it is longer than 450 characters. A null
 * input throws.
 */
package app.edit.publish.flow;

import io.reactivex.functions.Predicate;
import kotlin.jvm.internal.Intrinsics;

final class DescLimitPredicate<T> implements Predicate<CharSequence> {
    public static final DescLimitPredicate INSTANCE = new DescLimitPredicate();

    DescLimitPredicate() {
    }

    @Override
    public final boolean test(CharSequence charsequence) {
        Intrinsics.checkParameterIsNotNull(charsequence, "it");
        boolean flag;
        // Exactly 450 characters gives false, so a text at the limit is accepted and only 451 or
        // more passes.
        if(charsequence.length() > 450)
            flag = true;
        else
            flag = false;
        return flag;
    }


}
