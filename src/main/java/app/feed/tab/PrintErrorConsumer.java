package app.feed.tab;

import d.a.d.e_2;

/**
 * One shared stateless instance; each error is only printed and goes no further.
 */
final class PrintErrorConsumer<T> implements e_2<Throwable> {
    public static final PrintErrorConsumer INSTANCE = new PrintErrorConsumer();

    PrintErrorConsumer() {
    }

    @Override
    public final void accept(Throwable th) {
        th.printStackTrace();
    }
}
