/*
 * RxJava predicate that passes an Integer only when it equals 0, and rejects null through Kotlin's
 * parameter check. INSTANCE is a shared stateless copy.
 */
package app.feed.tab;

import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

final class IsZeroPredicate<T> implements Predicate<Integer> {
    public static final IsZeroPredicate INSTANCE = new IsZeroPredicate();

    IsZeroPredicate() {
    }

    @Override
    public final boolean test(Integer num) {
        Intrinsics.checkParameterIsNotNull(num, "it");
        return num.intValue() == 0;
    }
}
