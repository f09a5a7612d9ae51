/*
 * Receives the outcome of phone verification: either a token, or a failure code and message.
 */
package account.phoneverify;

public interface PhoneVerifyCallback {
    void onResult(String token);

    void onFailure(String validateCode, String validateMessage);
}
