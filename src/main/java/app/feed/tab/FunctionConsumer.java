/*
 * Adapts a Kotlin one-argument function to an RxJava Consumer: each value goes to the function,
 * the result is dropped, and a null result throws.
 */
package app.feed.tab;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class FunctionConsumer implements Consumer {
    private final Function1 function;

    FunctionConsumer(Function1 lVar) {
        this.function = lVar;
    }

    @Override
    public final void accept(Object obj) {
        Intrinsics.checkExpressionValueIsNotNull(this.function.invoke(obj), "invoke(...)");
    }
}
