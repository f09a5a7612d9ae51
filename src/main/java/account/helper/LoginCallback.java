package account.helper;

/**
 * 回调接口
 */
public interface LoginCallback {

    /**
     * 请求失败回调
     */
    void onFailure();

    /**
     * 请求成功返回，但服务器返回错误
     */
    void onError(String code, String msg);

    /**
     * 请求成功
     */
    void onSuccess();

}
