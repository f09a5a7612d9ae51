/*
 * Receives a request's outcome: a typed response on success, or an untyped error object.
 */
package passport.http;

public interface HttpCallback<T> {
    void onSuccess(T response);

    void onError(Object error);
}
