/*
 * Subclasses implement handleResult and onError; onSuccess here does nothing.
 */
package passport.http;

public abstract class SimpleCallback<T, M> implements HttpCallback<T> {
    public abstract void handleResult(T result, M meta);

    @Override
    public void onSuccess(T response) {
    }
}
