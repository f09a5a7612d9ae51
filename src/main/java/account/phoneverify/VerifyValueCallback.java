package account.phoneverify;

/**
 * Answer of a verification request: onResult with the value the server gave (a code, a token or
 * a phone), or onFailure with an error code and message.
 */
public interface VerifyValueCallback {
    void onResult(String result);

    void onFailure(String code, String msg);
}
