package account.helper;

/**
 * 带数据的结果回调
 */
public interface DataCallback<T> {

    /**
     * 请求失败回调
     */
    void onFailure();

    /**
     * 服务器返回错误
     *
     * @param code 错误码
     * @param msg  错误原因
     */
    void onError(String code, String msg);

    /**
     * 请求成功
     * @param data 数据
     */
    void onSuccess(T data);

}
