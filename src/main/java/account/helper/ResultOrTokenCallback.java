package account.helper;

/**
 * Delivers either a result or a token on separate paths.
 */
public interface ResultOrTokenCallback<T> {

    /**
     * 回传成功的数据
     * @param result 数据
     */
    void onSuccess(T result);

    /**
     * 回传token
     * @param token token
     */
    void onToken(String token);
}
