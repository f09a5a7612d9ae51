package app.feed.tab;

import io.reactivex.functions.Predicate;

import e.f.b.j_2;

/**
 * Passes only when the followed count is exactly zero.
 */
final class ZeroPredicate<T> implements Predicate<Integer> {
    public static final ZeroPredicate INSTANCE = new ZeroPredicate();

    ZeroPredicate() {
    }

    @Override
    public final boolean test(Integer num) {
        j_2.b(num, "it");
        return num.intValue() == 0;
    }
}
