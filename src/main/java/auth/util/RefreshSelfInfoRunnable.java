/*
 * Worker task that only runs the iOS-switch check.
 */
package auth.util;

final class RefreshSelfInfoRunnable implements Runnable {

    @Override
    public void run() {
        AuthChecker.checkSwitchFromIos();
    }
}
