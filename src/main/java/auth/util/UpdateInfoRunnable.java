/*
 * Worker task that fires the registry's listener, then refreshes user info by user id.
 */
package auth.util;

import passport.http.CallbackRegistry;

final class UpdateInfoRunnable implements Runnable {

    @Override
    public void run() {
        CallbackRegistry.fireListener();
        AuthChecker.refreshCookieInfo();
    }
}
