/*
 * Despite its name, this is a Function that maps a char sequence to a boxed Boolean: true for
 * length 1 or more, false when empty.
 */
package app.edit.publish.flow;

import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

final class NonEmptyPredicate<T, R> implements Function<T, R> {
    public static final NonEmptyPredicate INSTANCE = new NonEmptyPredicate();

    NonEmptyPredicate() {
    }

    public final boolean isNotEmpty(CharSequence charsequence) {
        Intrinsics.checkParameterIsNotNull(charsequence, "it");
        boolean flag;
        if(charsequence.length() > 0)
            flag = true;
        else
            flag = false;
        return flag;
    }

    @Override
    public Object apply(Object obj) {
        // A non-CharSequence input throws ClassCastException, and a null input throws from the
        // parameter check.
        return isNotEmpty((CharSequence)obj);
    }

}
