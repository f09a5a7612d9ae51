package app.feed.tab;

import io.reactivex.functions.Consumer;

import e.f.a.l;
import e.f.b.j_2;

/**
 * Adapts a one-argument function to a consumer; each value is passed in and the result discarded.
 */
final class FunctionConsumer implements Consumer {
    private final l function;

    FunctionConsumer(l lVar) {
        this.function = lVar;
    }

    @Override
    public final void accept(Object obj) {
        j_2.a(this.function.a(obj), "invoke(...)");
    }
}
