/*
 * Predicate that passes only counts equal to zero and throws on null. A single stateless instance
 * is shared.
 */
package app.feed.tab;

import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

final class ZeroPredicate<T> implements Predicate<Integer> {
    public static final ZeroPredicate INSTANCE = new ZeroPredicate();

    ZeroPredicate() {
    }

    @Override
    public final boolean test(Integer num) {
        Intrinsics.checkParameterIsNotNull(num, "it");
        return num.intValue() == 0;
    }
}
