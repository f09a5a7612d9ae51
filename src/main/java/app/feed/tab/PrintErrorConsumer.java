/*
 * RxJava error consumer that prints each Throwable's stack trace and otherwise swallows it;
 * INSTANCE is shared.
 */
package app.feed.tab;

import io.reactivex.functions.Consumer;

final class PrintErrorConsumer<T> implements Consumer<Throwable> {
    public static final PrintErrorConsumer INSTANCE = new PrintErrorConsumer();

    PrintErrorConsumer() {
    }

    @Override
    public final void accept(Throwable th) {
        th.printStackTrace();
    }
}
