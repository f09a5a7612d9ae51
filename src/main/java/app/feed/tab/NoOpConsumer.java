package app.feed.tab;

import app.passport.PassportService;

import d.a.d.e_2;

/**
 * Login state values are accepted and dropped; one instance serves every subscriber.
 */
final class NoOpConsumer<T> implements e_2<PassportService.LoginState> {
    public static final NoOpConsumer INSTANCE = new NoOpConsumer();

    NoOpConsumer() {
    }

    @Override
    public final void accept(PassportService.LoginState loginState) {
    }
}
