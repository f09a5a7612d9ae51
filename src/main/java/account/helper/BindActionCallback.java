package account.helper;

/**
 * Reports the steps of a phone-binding flow.
 */
public interface BindActionCallback {
    /**
     * 发起绑定手机时候，判断手机是否已经绑定使用的回调
     * @param phoneNumber 手机号
     * @param isBinded 是否已经被绑定过，true表示已经被绑定
    */
    void onPhoneBound(String phoneNumber, boolean isBinded);

    /**
     * 发送短信验证码的回调
     * @param phoneNumber 手机号
     */
    void onProcess(String phoneNumber);

    /**
     * 取消绑定手机
     */
    void onCancel();

    /**
     * Carries a plain text message for the caller.
     */
    void onMessage(String message);
}
