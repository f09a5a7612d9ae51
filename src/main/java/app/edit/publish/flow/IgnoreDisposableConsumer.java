/*
 * Shared no-op subscribe callback: it receives the Disposable and does nothing with it, so the
 * subscription is left unchanged.
 */
package app.edit.publish.flow;

import io.reactivex.disposables.Disposable;

final class IgnoreDisposableConsumer<T> implements io.reactivex.functions.Consumer<Disposable> {

    public static final IgnoreDisposableConsumer INSTANCE = new IgnoreDisposableConsumer();

    IgnoreDisposableConsumer() {
    }

    @Override
    public final void accept(Disposable disposable) {
    }
}
