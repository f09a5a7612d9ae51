package account.helper;

/**
 * Adds a skip outcome besides network error, server error and success.
 */
public interface ActionCallback {

    /**
     * 网络错误或者数据格式错误
     * @param requestTag tag
     */
    void onNetworkError(Object requestTag);


    /**
     * 服务器返回错误
     *
     * @param code error code
     * @param msg  error message
     */
    void onError(String code, String msg);

    /**
     * 跳过
     */
    void onSkip();

    /**
     * 服务器成功返回
     */
    void onSuccess();
}
