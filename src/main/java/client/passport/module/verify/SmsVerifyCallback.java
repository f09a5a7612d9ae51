package client.passport.module.verify;

/**
 * Hears how a verify-center SMS request ended: sent, refused with the server's code and message,
 * a second check needed first, or the request itself failed.
 */
public interface SmsVerifyCallback {
    void onSuccess();

    void onFailure(String code, String msg);

    void onSecondVerify();

    void onError();
}
