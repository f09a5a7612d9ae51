/*
 * Runnable posted to StringUtils.handler after RefreshSessionTask resets cookie state; it calls
 * LoginManager.notifyLogin with that task's manager and keepLogin flag.
 */
package passport.login;

class NotifyRefreshTask implements Runnable {
    // Parent task reference
    final RefreshSessionTask refreshTask;

    NotifyRefreshTask(RefreshSessionTask refreshTask) {
        this.refreshTask = refreshTask;
    }

    @Override
    public void run() {
        LoginManager.notifyLogin(refreshTask.loginManager, refreshTask.keepLogin);
    }
}
