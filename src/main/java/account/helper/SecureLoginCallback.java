/*
 * Adds onRetry to LoginCallback; PasswordResetCallback calls it on code P00915.
 */
package account.helper;

public interface SecureLoginCallback extends LoginCallback {

    /**
     * 需要密码重置后重试
     */
    void onRetry();
}
