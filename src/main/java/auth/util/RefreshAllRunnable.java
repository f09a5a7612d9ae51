/*
 * Worker task that refreshes user info by user id, then runs the iOS-switch check.
 */
package auth.util;

final class RefreshAllRunnable implements Runnable {

    @Override
    public void run() {
        AuthChecker.refreshCookieInfo();
        AuthChecker.checkSwitchFromIos();
    }
}
