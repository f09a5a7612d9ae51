/*
 * RxJava consumer that accepts login state values and ignores them. It holds no state, so the
 * single INSTANCE can be shared.
 */
package app.feed.tab;

import app.passport.PassportService;

import io.reactivex.functions.Consumer;

final class NoOpConsumer<T> implements Consumer<PassportService.LoginState> {
    public static final NoOpConsumer INSTANCE = new NoOpConsumer();

    NoOpConsumer() {
    }

    @Override
    public final void accept(PassportService.LoginState loginState) {
    }
}
