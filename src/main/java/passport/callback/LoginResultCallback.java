/*
 * Callback for login outcomes: error, coded failure, network error or success.
 */
package passport.callback;

public interface LoginResultCallback {
    void onError();

    void onFailure(String code, String message);

    void onNetworkError();

    void onSuccess();
}
