/*
 * Runnable posted by SaveUserTask that calls LoginManager.notifyLogin with that task's manager and
 * keepLogin flag.
 */
package passport.login;

class NotifyLoginTask implements Runnable {
    // Parent task reference
    final SaveUserTask saveTask;

    NotifyLoginTask(SaveUserTask saveTask) {
        this.saveTask = saveTask;
    }

    @Override
    public void run() {
        LoginManager.notifyLogin(saveTask.loginManager, saveTask.keepLogin);
    }
}
