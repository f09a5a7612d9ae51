/*
 * Callback that PhoneVerifyHelper.runCallback invokes; the implementations shown switch
 * PhoneVerifyFragment's layout.
 */
package account.phoneverify;

public interface VerifyCallback {
    void onVerified();
}
