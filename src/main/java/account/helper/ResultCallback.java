package account.helper;

/**
 * 支持回传数据的回调
 */
public interface ResultCallback<T> {

    /**
     * 请求失败回调
     */
    void onNetworkError(Object requestTag);

    /**
     * 服务器返回错误
     *
     * @param code 错误码
     * @param msg  错误原因
     */
    void onError(String code, String msg);

    /**
     * 请求成功
     *
     * @param result 返回数据
     */
    void onSuccess(T result);
}
