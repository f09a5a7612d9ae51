/*
 * RxJava function mapping an Integer to Boolean true only when the value is above zero: 3 gives
 * true, while 0 and -2 give false. A null input is rejected by Kotlin's check, and a non-Integer
 * input fails at the cast in apply().
 */
package app.feed.tab;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

final class PositiveFunction<T, R> implements Function<T, R> {
    public static final PositiveFunction INSTANCE = new PositiveFunction();

    PositiveFunction() {
    }

    public final boolean isPositive(Integer num) {
        Intrinsics.checkParameterIsNotNull(num, "it");
        return Intrinsics.compare(num.intValue(), 0) > 0;
    }

    @Override
    public Object apply(Object obj) {
        return Boolean.valueOf(isPositive((Integer) obj));
    }
}
