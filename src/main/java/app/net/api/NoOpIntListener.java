/*
 * A one-argument Kotlin function that unboxes a Number to int, ignores it and returns Unit. It
 * serves as a progress listener that discards every update.
 */
package app.net.api;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpIntListener extends Lambda implements Function1 {
    public static final NoOpIntListener INSTANCE = new NoOpIntListener();

    NoOpIntListener() {
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        accept(((Number) value).intValue());
        return Unit.INSTANCE;
    }

    public final void accept(int value) {
    }
}
