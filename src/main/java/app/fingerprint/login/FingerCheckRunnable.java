/*
 * Runnable that asks the SDK finger helper to check fingerprint status, but only while fingerprint
 * login is switched off.
 */
package app.fingerprint.login;

final class FingerCheckRunnable implements Runnable {
    @Override
    public void run() {
        if (!com.iqiyi.passportsdk.thirdparty.finger.FingerLoginHelper.isFingerLoginSwitchOn()) {
            com.iqiyi.passportsdk.thirdparty.finger.FingerLoginHelper.checkFingerStatus();
        }
    }
}
